/*
 * Defines the generator contract: each generator is built around one LevelStructDTO and is driven
 * by update(deltaTime). A GenerateListener may receive the primitives it produces. Here generate()
 * does nothing.
 */
package com.elriren.icemasterquest.screen.main.play.generator;

import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;

public abstract class BaseGenerator {

    public interface GenerateListener{
        void handler(BasePrimitive primitive);
    }

    protected GenerateListener     generateListener;
    protected LevelStructDTO       levelStructDTO;

    public BaseGenerator(LevelStructDTO levelStructDTO){
        this.levelStructDTO = levelStructDTO;

    }

    public void setGenerateListener(GenerateListener generateListener){
        this.generateListener = generateListener;
    }

    public void generate(){}

    public abstract void update(float deltaTime);


}
