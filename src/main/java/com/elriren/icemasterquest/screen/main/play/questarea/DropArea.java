package com.elriren.icemasterquest.screen.main.play.questarea;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.OverlapTester;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.math.Vector2;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.screen.main.play.generator.BaseGenerator;
import com.elriren.icemasterquest.screen.main.play.generator.RandomGenerator;
import com.elriren.icemasterquest.screen.main.play.manipulator.PrimitiveManipulate;
import com.elriren.icemasterquest.screen.main.play.playmenu.PlayMenu;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Drop area that generate primitives
 */
public class DropArea implements PrimitiveManipulate {
    
    /** Fall speed in pixels/s */
    private static final int DROP_SPEED = 150;
    
    /** Interface for class work with world */
    public interface DropInterface {
        /**
         * This will called when primitive out of area
         */
        void primitiveOutAreaHandler(BasePrimitive primitive);
    }
    
    /** Level description */
    private LevelStructDTO levelStructDTO;
    
    /** Interface */
    private DropInterface dropInterface;
    
    /** List of primitives in droparea */
    private List<BasePrimitive> primitives;
    
    /** Primitive generator */
    private BaseGenerator generator;
    
    /** Rectangle of area */
    private Rectangle areaRect;
    
    
    public DropArea(LevelStructDTO levelStructDTO) {
        this.levelStructDTO = levelStructDTO;
        primitives = new ArrayList<BasePrimitive>();
        generator = new RandomGenerator(levelStructDTO);
        // Generated primitives reach this area only through this listener, which appends them.
        generator.setGenerateListener(new BaseGenerator.GenerateListener() {
            @Override
            public void handler(BasePrimitive primitive) {
                primitives.add(primitive);
            }
        });
        
        // The area runs from the top of the conveyor (y = 102) up to the screen height.
        areaRect = new Rectangle(0, 102, PlayMenu.PLAY_MENU_START_X, GameConstant.SCREEN_HEIGHT);
    }
    
    /**
     * Update area
     * @param deltaTime - delta time for small updates
     */
    public void update(float deltaTime) {
        // Update generator
        if(levelStructDTO.generatorDTO.type != ConveerType.TYPE_CONVEER) {
            // The drop generator is paused on conveyor levels. generate() still works on them.
            generator.update(deltaTime);
        }
        
        // Update primitives
        for(BasePrimitive currPrim : primitives) {
            // Each primitive falls at 150 px/s after its own update.
            currPrim.update(deltaTime);
            // Drop
            currPrim.getPosition().y -= DROP_SPEED * deltaTime;
        }
        
        // Clean not in Rectangle primitives
        Iterator<BasePrimitive> iter = primitives.iterator();
        // A primitive whose rectangle no longer overlaps the area, for example one that fell below
        // y = 102, is reported and then removed. dropInterface must be set before this first
        // happens, and removal must use the iterator.
        while(iter.hasNext()) {
            BasePrimitive currPrim = iter.next();
            // If this primitive out of area
            if(!OverlapTester.overlapRectangleVectors(areaRect, currPrim.getPosition(), currPrim.getPrimitiveSize())) {
                // Notify listener
                dropInterface.primitiveOutAreaHandler(currPrim);
                // Remove item
                iter.remove();
            }
        }
    }
    
    /**
     * Present area
     * @param spriteBatcher - sprite batcher for animation
     */
    public void present(SpriteBatcher spriteBatcher) {
        for(BasePrimitive currPrim : primitives) {
            // Present
            currPrim.present(spriteBatcher);
        }
    }

    /**
     * Get primitive by click or null if click is missed
     * @param clickedPosition - where is touched
     * @return - null or BasePrimitive object
     */
    @Override
    public BasePrimitive getPrimitiveByClick(Vector2 clickedPosition) {
        // Returns the first hit in list order, or null when nothing is hit.
        for(BasePrimitive currPrim : primitives) {
            if(currPrim.isClickInPrimitiveArea(clickedPosition)) {
                return currPrim;
            }
        }
        
        return null;
    }

    @Override
    public void addPrimitive(BasePrimitive primitive) {
        // Since newly added, it will be always appear at the end
        primitives.add(primitive);
    }

    @Override
    public void removePrimitive(BasePrimitive primitive) {
        primitives.remove(primitive);
    }
    
    public Rectangle getAreaRect() {
        return areaRect;
    }

    /**
     * Set drop area interface
     */
    public void setDropInterface(DropInterface dropInterface) {
        this.dropInterface = dropInterface;
    }
    
    
    
    /**
     * Get all primitives width
     */
    public float getAllPrimitivesWidth() {
        // Starts from 50, so an empty area reports 50, not 0.
        float size = 50;
        for(int i = 0; i < primitives.size(); i++) {
            size += primitives.get(i).getPrimitiveSize().x;
        }
        
        return size;
    }
    
    /**
     * Generate primitives manually
     */
    public void generate() {
        // Results are added to the list through the listener set in the constructor.
        generator.generate();
    }
}
