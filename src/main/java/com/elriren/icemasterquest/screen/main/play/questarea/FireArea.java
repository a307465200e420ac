/*
 * Models the fire that takes a primitive: after a put it vanishes for the level's refresh time,
 * then returns small and grows, while a steam puff rises and fades from the drop point. update
 * advances the timers, addPrimitiveToFire restarts them, and present draws the fire place, the
 * fire when it is available, and the steam. The constructor sets the refresh timer to its full
 * length and the steam timer to its end, so the fire can be used at once and no steam shows.
 */
package com.elriren.icemasterquest.screen.main.play.questarea;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.gl.Texture;
import com.elriren.framework.gl.TextureRegion;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.math.Vector2;
import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.storage.MainAssets;
import com.elriren.icemasterquest.storage.MusicAssets;

import javax.microedition.khronos.opengles.GL10;

/**
 * Containt information about fire in world
 */
public class FireArea {
    /** Minimum scale for fire after it putted */
    private static final float MIN_FIRE_SCALE = 0.3f;
    
    /** Scale speed in second */
    private static final float FIRE_SCALE_SPEED = 2.0f;
    
    /** Desctruct element animation total time */
    private static final float STEAM_TIME = 1.5f;
    
    /** Steam flow speed */
    private static final float STEAM_SPEED = 50.0f;
    
    /** Minimum scale for steam in animation */
    private static final float MIN_STEAM_SCALE = 0.8f;
    
    /** Level description */
    private LevelStructDTO levelStructDTO;
    
    private Rectangle areaRect;
    
    /** Animation time */
    private float fireAnimTime;
    
    /** Reload fire time */
    private float fireRefreshTime;
    
    /** Current fire scale (0..1) */
    private float currFireScale;
    
    /** Current steam animation time */
    private float steamTime;
    
    /** Steam position */
    private Vector2 steamPosition;
    
    /** Default color */
    private float cr;
    private float cg;
    private float cb;
    
    public FireArea(LevelStructDTO levelStructDTO) {
        this.levelStructDTO = levelStructDTO;
        areaRect = new Rectangle(levelStructDTO.fire.x, 
                levelStructDTO.fire.y, 
                levelStructDTO.fire.maxWidth, 
                levelStructDTO.fire.maxHeight);
        
        fireRefreshTime = levelStructDTO.fire.fireRefreshTime;
        currFireScale = 1;
        steamTime = STEAM_TIME;
        steamPosition = new Vector2();
        
        cr = 1;
        cg = 1;
        cb = 1;
    }
    
    public void update(float deltaTime) {
        fireAnimTime += deltaTime;
        fireRefreshTime += deltaTime;
        steamTime += deltaTime;
        
        // The steam rises 50 px/s, about 75 px over its 1.5 s life.
        steamPosition.y += STEAM_SPEED * deltaTime;
        
        // Growth waits until the fire is available again, then goes from 0.3 to 1 in 0.35 s and is
        // clamped at 1.
        if(currFireScale < 1 && isFireAvailible()) {
            currFireScale += deltaTime * FIRE_SCALE_SPEED;
            if(currFireScale > 1) {
                currFireScale = 1;
            }
        }
    }
    
    /**
     * Present fire
     */
    public void present(GL10 gl10, SpriteBatcher spriteBatcher) {
        // Draw fire place
        
        float fireShift = (levelStructDTO.fire.maxWidth * (1 - currFireScale)) / 2;
        
        // fireShift centres the scaled fire within maxWidth: with maxWidth 100 and scale 0.3 it is
        // 35, so the 30 px fire spans 35 to 65. The fire place is centred under that span, and its
        // top overlaps the fire's base by 15 px.
        spriteBatcher.drawSprite(
                levelStructDTO.fire.x + fireShift + (levelStructDTO.fire.maxWidth * currFireScale - MainAssets.firePlaceRegion.width) / 2, 
                levelStructDTO.fire.y - MainAssets.firePlaceRegion.height + 15, 
                MainAssets.firePlaceRegion.width, 
                MainAssets.firePlaceRegion.height, 
                MainAssets.firePlaceRegion);
        
        // If fire is available
        if(isFireAvailible()) {
            // Calculate current fire frame
            TextureRegion fireRegion = MainAssets.fireAnimation.getKeyFrame(fireAnimTime, 0);

            // The fire is drawn only once the refresh time has passed, so right after a put only
            // the fire place shows.
            spriteBatcher.drawSprite(
                    levelStructDTO.fire.x + fireShift, 
                    levelStructDTO.fire.y, 
                    levelStructDTO.fire.maxWidth * currFireScale, 
                    levelStructDTO.fire.maxHeight * currFireScale, 
                    fireRegion);
        }
        
        // Play animation
        if(steamTime < STEAM_TIME) {
            // Ending and restarting the batch flushes the sprites already queued, so they are
            // drawn before the alpha changes for the steam.
            Texture basicTexture = spriteBatcher.getCurrTexture();
            spriteBatcher.endBatch();
            spriteBatcher.beginBatch(basicTexture);
            
            // Correct color
            float mult = 1 - (steamTime / STEAM_TIME);
            // Over 1.5 s the alpha falls from 1 to 0 while the scale grows from 0.8 to 1. At 0.75
            // s the alpha is 0.5 and the scale 0.9, and startX moves right by 5% of the width to
            // keep the puff centred.
            float scaleAnimation = MIN_STEAM_SCALE + (steamTime / STEAM_TIME) * (1 - MIN_STEAM_SCALE);
            float startX = steamPosition.x + MainAssets.steamRegion.width * (1 - scaleAnimation) / 2;
            float width = MainAssets.steamRegion.width * scaleAnimation;
            float height = MainAssets.steamRegion.height * scaleAnimation;
            gl10.glColor4f(cr, cg, cb, mult);
            
            spriteBatcher.drawSprite(startX, steamPosition.y, width, height, MainAssets.steamRegion);
            spriteBatcher.drawSprite(startX, steamPosition.y, width, height, 30, MainAssets.steamRegion);
            spriteBatcher.drawSprite(startX, steamPosition.y, width, height, -30, MainAssets.steamRegion);
            
            // Flushing here draws the steam with the faded alpha; resetting alpha to 1 afterwards
            // keeps later sprites from fading.
            spriteBatcher.endBatch();
            // Default coloring setting
            spriteBatcher.beginBatch(basicTexture);
            gl10.glColor4f(cr, cg, cb, 1);
        }
    }
    
    /**
     * Getter for fire area
     */
    public Rectangle getAreaRect() {
        return areaRect;
    }
    
    /**
     * Check if fire is availible for puts something
     * on it
     */
    public boolean isFireAvailible() {
        // fireRefreshTime counts up from 0 after each put, so this turns true once it reaches the
        // level's refresh time.
        return fireRefreshTime >= levelStructDTO.fire.fireRefreshTime;
    }
    
    /**
     * A put made while the fire is refreshing is ignored and plays no sound.
     */
    public void addPrimitiveToFire(BasePrimitive putPrimitive) {
        // Check if fire is availible
        if(isFireAvailible()) {
            fireRefreshTime = 0;
            steamTime = 0;
            currFireScale = MIN_FIRE_SCALE;
            
            steamPosition.x = putPrimitive.getPosition().x;
            steamPosition.y = putPrimitive.getPosition().y;
            
            MusicAssets.playSound(MusicAssets.fireElementDesctructSound);
        }
    }

    /**
     * Sets the colour that the steam drawing uses and restores through glColor4f; it starts as 1,
     * 1, 1.
     */
    public void setDefaultColor4F(float cr, float cg, float cb) {
        this.cr = cr;
        this.cg = cg;
        this.cb = cb;
    }
}
