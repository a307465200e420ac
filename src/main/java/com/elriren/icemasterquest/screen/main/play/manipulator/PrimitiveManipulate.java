/*
 * Declares operations to add a BasePrimitive, remove one, and find the primitive at a touch
 * position given as a Vector2.
 */
package com.elriren.icemasterquest.screen.main.play.manipulator;

import com.elriren.framework.math.Vector2;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;

public interface PrimitiveManipulate {
    public void addPrimitive(BasePrimitive basePrimitive);
    public void removePrimitive(BasePrimitive basePrimitive);
    public BasePrimitive getPrimitiveByClick(Vector2 touchPos);
}
