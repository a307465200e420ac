/*
 * Keeps the row of primitives in the bottom strip of the play area, ordered left to right by x,
 * and animates it on each update. Primitives that are still high sink to the strip's vertical
 * centre, gaps close as primitives slide left, and overlaps left by an insertion are pushed apart
 * to the right. In TYPE_CONVEER levels the row is refilled to 24 from a ConveerGenerator and
 * scrolls off the left edge; in other levels it only grows through addPrimitive. The total width
 * of the row drives weather changes and the full-conveyor signal, both sent through the listener,
 * which must be set with setConveyorAreaInterface before an update triggers either one.
 */
package com.elriren.icemasterquest.screen.main.play.questarea;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.math.Vector2;
import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.screen.main.play.background.PlayBackgroundWeather;
import com.elriren.icemasterquest.screen.main.play.generator.ConveerGenerator;
import com.elriren.icemasterquest.screen.main.play.manipulator.PrimitiveManipulate;
import com.elriren.icemasterquest.screen.main.play.playmenu.PlayMenu;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Conveyor area
 */
public class ConveyorArea implements PrimitiveManipulate {
    
    /** Count of primitives kept on conveyor */
    private static final int CONVEYOR_PRIMITIVES_COUNT = 24;
    
    /** Conveyor speed in second */
    private static final Vector2 CONVEYOR_SPEED = new Vector2(100, 150);
    
    /** Level description */
    private LevelStructDTO levelStructDTO;
    
    /** Conveyor area interface */
    public interface ConveyorAreaInterface {
        
        /**
         * Change weather handler
         */
        void changeWeatherListener(PlayBackgroundWeather weather);
        
        /**
         * Conveyor full handler
         */
        void conveyorFullListener();
    }
    
    /** Interface for class work */
    private ConveyorAreaInterface weatherListener;
    
    /** Rectangle of area */
    private Rectangle areaRect;
    
    /** List of primitives on conveyor*/
    private List<BasePrimitive> primitives;
    
    /** Conveer generator */
    private ConveerGenerator conveerGenerator;
    
    /** Current conveer weather */
    private PlayBackgroundWeather weather;
    
    // Public methods
    
    public ConveyorArea(LevelStructDTO levelStructDTO) {
        this.levelStructDTO = levelStructDTO;
        // The strip runs from x 0 to the play menu's left edge, and update centres primitives
        // vertically within its height of 102.
        areaRect = new Rectangle(0, 0, PlayMenu.PLAY_MENU_START_X, 102);
        primitives = new ArrayList<BasePrimitive>();
        conveerGenerator = new ConveerGenerator(levelStructDTO);
        // Weather starts as normal, so the first update sends no event while the row is empty.
        weather = PlayBackgroundWeather.WEATHER_NORMAL;
    }
    
    /**
     * Update area
     * @param deltaTime - time passed since last update
     */
    public void update(float deltaTime) {
        // Update the conveyor EXTERNAL y
        boolean isStuck = true;
        // Vertical pass: a primitive's resting y centres it in the strip, so a height of 102 and a
        // primitive height of 60 give 21. isStuck stays true only if no primitive was above its
        // rest this frame, which includes an empty list.
        for(int i = primitives.size() - 1; i >= 0; i--) {
            BasePrimitive currPrim = primitives.get(i);
            float selfY = (areaRect.height - currPrim.getPrimitiveSize().y) / 2;
            if(currPrim.getPosition().y > selfY) {
                currPrim.getPosition().y -= CONVEYOR_SPEED.y * deltaTime;
                isStuck = false;
            }
            
            // Clamps an overshoot: from y 30 with deltaTime 0.1 the step of 15 lands at 15, which
            // is set back to 21.
            if(currPrim.getPosition().y < selfY) {
                currPrim.getPosition().y  = selfY;
            }
        }
        
        // Update the conveyor EXTERNAL x
        for(int i = primitives.size() - 1; i >= 0; i--) {
            // Horizontal pass from right to left: each primitive slides left at 100 px/s until it
            // meets the right edge of the primitive before it in the list, which holds only while
            // the list stays sorted by x.
            BasePrimitive nextPrim;
            // If this is not the first primitive
            if(i != 0) {
                nextPrim = primitives.get(i - 1);
                BasePrimitive currPrim = primitives.get(i);
                if(currPrim.getPosition().x > nextPrim.getPosition().x + nextPrim.getPrimitiveSize().x) {
                    currPrim.getPosition().x -= CONVEYOR_SPEED.x * deltaTime;
                    if(currPrim.getPosition().x < nextPrim.getPosition().x + nextPrim.getPrimitiveSize().x) {
                        currPrim.getPosition().x = nextPrim.getPosition().x + nextPrim.getPrimitiveSize().x;
                    }
                }
            } else {
                // The first primitive slides to x 0 instead of to a neighbour.
                Vector2 currPrimPos = primitives.get(i).getPosition();
                if(currPrimPos.x > 0) {
                    currPrimPos.x -= CONVEYOR_SPEED.x * deltaTime;
                    if(currPrimPos.x < 0) {
                        currPrimPos.x = 0;
                    }
                }
            }
        }
        
        // Animate primitive on add
        for(int i = 0; i < primitives.size() - 1; i++) {
            // Overlap pass: where primitive i reaches past the next one's left edge, as after an
            // insertion between two primitives, the touching chain after it is pushed right.
            BasePrimitive currPrim = primitives.get(i);
            BasePrimitive nextPrim = primitives.get(i + 1);
            if(currPrim.getPosition().x + currPrim.getPrimitiveSize().x > nextPrim.getPosition().x) {
                // The push is 100 px/s times deltaTime but never more than the overlap: a 10 px
                // overlap with deltaTime 0.016 moves 1.6, while a 1 px overlap moves just 1.
                float delta = CONVEYOR_SPEED.x * deltaTime;
                if(currPrim.getPosition().x + currPrim.getPrimitiveSize().x < nextPrim.getPosition().x + delta) {
                    delta = currPrim.getPosition().x + currPrim.getPrimitiveSize().x - nextPrim.getPosition().x;
                }
                
                // Later primitives are shifted while each still overlaps its already shifted left
                // neighbour, and the first gap stops the chain.
                for(int j = i + 1; j < primitives.size(); j++) {
                    BasePrimitive animatePrim = primitives.get(j);
                    BasePrimitive stayPrim = primitives.get(j - 1);
                    if(stayPrim.getPosition().x + stayPrim.getPrimitiveSize().x > animatePrim.getPosition().x) {
                        animatePrim.getPosition().x += delta;
                    } else {
                        break;
                    }
                }
            }
        }
        
        // Generate primitives in conveyor
        if(levelStructDTO.generatorDTO.type == ConveerType.TYPE_CONVEER) {
            // Generate
            while(primitives.size() < CONVEYOR_PRIMITIVES_COUNT) {
                // Each new primitive starts at the right edge of the last one, or at x 0 when the
                // list is empty, until 24 are present.
                if(primitives.size() == 0) {
                    // Generate first primitive
                    BasePrimitive newPrim = conveerGenerator.generate(0, areaRect.y, areaRect.height);
                    newPrim.setVirgin(false);
                    primitives.add(newPrim);
                } else {
                    // This primitive will be add to the end of conveyor
                    BasePrimitive lastPrim = primitives.get(primitives.size() - 1);
                    BasePrimitive newPrim = conveerGenerator.generate(lastPrim.getPosition().x + lastPrim.getPrimitiveSize().x, areaRect.y, areaRect.height);
                    newPrim.setVirgin(false);
                    primitives.add(newPrim);
                }
            }
            
            // Move primitives
            Iterator<BasePrimitive> iter = primitives.iterator();
            // Scrolls everything left and removes each primitive whose right edge has passed x 0;
            // the refill above replaces it on the next update.
            while(iter.hasNext()) {
                BasePrimitive currPrim = iter.next();
                currPrim.getPosition().x -= CONVEYOR_SPEED.x * deltaTime;
                
                // Delete primitive if it out of area
                if(currPrim.getPosition().x + currPrim.getPrimitiveSize().x < 0) {
                    iter.remove();
                }
            }
        }
        
        // Calculate free space
        float freeSpace = getFreeSpace();
        
        // Check for weather
        if(freeSpace / PlayMenu.PLAY_MENU_START_X < 0.35f) {
            // It is cloudy in game
            if(weather == PlayBackgroundWeather.WEATHER_NORMAL) {
                // Between 35% and 40% free space the weather is left as it is, so small changes in
                // width don't flip it back and forth.
                weather = PlayBackgroundWeather.WEATHER_OVERCAST;
                weatherListener.changeWeatherListener(weather);
            }
        } else if (freeSpace / PlayMenu.PLAY_MENU_START_X > 0.4f) {
            // It is normal in game
            if(weather == PlayBackgroundWeather.WEATHER_OVERCAST) {
                weather = PlayBackgroundWeather.WEATHER_NORMAL;
                weatherListener.changeWeatherListener(weather);
            }
        }
        
        // Check for game over
        if(levelStructDTO.generatorDTO.type != ConveerType.TYPE_CONVEER && freeSpace < 0 && isStuck) {
            // Put handler
            weatherListener.conveyorFullListener();
        }

        // The primitives' own updates run only after all the position passes.
        for(BasePrimitive currPrim : primitives) {
            currPrim.update(deltaTime);
        }
    }
    
    public void present(SpriteBatcher spriteBatcher) {
        for(BasePrimitive currPrim : primitives) {
            currPrim.present(spriteBatcher);
        }
    }
    
    
    @Override
    public BasePrimitive getPrimitiveByClick(Vector2 touchPos) {
        // Returns the first hit in left-to-right order, or null when nothing is hit.
        for(BasePrimitive currPrim : primitives) {
            if(currPrim.isClickInPrimitiveArea(touchPos)) {
                return currPrim;
            }
        }
        
        return null;
    }

    @Override
    public void addPrimitive(BasePrimitive primitive) {
        // Remove virgin status
        primitive.setVirgin(false);
        // Check for correct insert
        for(BasePrimitive currPrim : primitives) {
            // Inserting before the first primitive further right keeps the list sorted by x, as
            // the neighbour passes in update need; a primitive right of all others is appended.
            if(primitive.getPosition().x < currPrim.getPosition().x) {
                int index = primitives.indexOf(currPrim);
                primitives.add(index, primitive);
                return;
            }
        }
        
        primitives.add(primitive);
    }
    
    @Override
    public void removePrimitive(BasePrimitive primitive) {
        // The gap this leaves is closed by the horizontal pass in update.
        primitives.remove(primitive);
    }
    
    public Rectangle getAreaRect() {
        return areaRect;
    }

    public void setConveyorAreaInterface(ConveyorAreaInterface weatherListener) {
        this.weatherListener = weatherListener;
    }
    
    /**
     * Break up all conveyor primitives
     */
    public void breakUpAllPrimitives() {
        // Replacing by index keeps the order and size of the list, so each new Primitive1 takes
        // the place and position of the old one.
        for(int i = 0; i < primitives.size(); i++) {
            BasePrimitive currPrim = primitives.get(i);
            BasePrimitive default1 = new Primitive1();
            default1.setScale(levelStructDTO.scale);
            // For correct replace
            default1.getPosition().set(currPrim.getPosition());
            
            // Save to container
            primitives.set(i, default1);
        }
    }
    
    /**
     * Get all primitives on the conveyor
     */
    public List<BasePrimitive> getAllPrimitives() {
        // The live list is returned, so changes made by a caller change the conveyor.
        return primitives;
    }

    /**
     * Remove all primitives
     */
    public void removeAllPrimitives() {
        primitives.clear();
    }
    
    /**
     * Get free conveyor space
     */
    public float getFreeSpace() {
        if(primitives.size() > 0) {
            // Gaps are ignored: with a strip of 600 and widths totalling 610 this gives 10, so the
            // row counts as full only once the widths exceed the strip by more than 20.
            return PlayMenu.PLAY_MENU_START_X - getAllPrimitiveWidth() + 20;
        }
        
        return PlayMenu.PLAY_MENU_START_X;
    }
    
    /**
     * Get all primitives width
     */
    public float getAllPrimitiveWidth() {
        float width = 0;
        for(int i = 0; i < primitives.size(); i++) {
            width += primitives.get(i).getPrimitiveSize().x;
        }
        
        return width;
    }
}
