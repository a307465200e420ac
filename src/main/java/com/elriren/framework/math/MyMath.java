/*
 * Returns +1 for zero or positive floats and -1 otherwise, NaN included.
 */
package com.elriren.framework.math;

public class MyMath {

    public static float getSign(float value) {
        return (value >= 0F) ? +1F : -1F;
    }
}
