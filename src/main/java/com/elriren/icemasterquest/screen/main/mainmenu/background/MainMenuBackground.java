/*
 * Animates the main menu backdrop: a sky strip with clouds drifting right and snowflakes falling
 * over a fixed background image. The constructor builds all cloud and particle objects once. Each
 * frame, update moves them and reuses any that leave the screen by passing them back through
 * generateCloud or generateSnowParticle, so nothing new is allocated. present then draws them in
 * two batches. Both helpers read sprite sizes from MainAssets, so those assets must be loaded
 * before construction.
 */
package com.elriren.icemasterquest.screen.main.mainmenu.background;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.screen.main.play.background.CloudDTO;
import com.elriren.icemasterquest.screen.main.play.background.SnowParticle;
import com.elriren.icemasterquest.storage.MainAssets;

import java.util.Random;

public class MainMenuBackground {

    private static final int SNOW_PARTICLE_COUNT = 100;

    private static final int MAX_CLOUDS_NUMBER = 6;
    private static final int MIN_CLOUD_SPEED = 50;
    private static final int MAX_CLOUD_SPEED = 100;
    private static final int MAX_CLOUD_OFFSET = 200;

    private Random random;
    private CloudDTO[] clouds;
    private SnowParticle snowParticles[];


    public MainMenuBackground() {
        random = new Random();
        clouds = new CloudDTO[MAX_CLOUDS_NUMBER];

        for (int i = 0; i < MAX_CLOUDS_NUMBER; i++) {
            clouds[i] = new CloudDTO();
            generateCloud(clouds[i]);
            // generateCloud parks every cloud at x -200, so overriding x here spreads the first
            // set across the screen instead of having them all enter together.
            clouds[i].area.x = random.nextInt(GameConstant.SCREEN_WIDTH);
        }

        snowParticles = new SnowParticle[SNOW_PARTICLE_COUNT];

        for(int i = 0; i < SNOW_PARTICLE_COUNT; i++){
            snowParticles[i] = new SnowParticle();
        }

        for(int i = 0; i < SNOW_PARTICLE_COUNT; i++) {
            // Passing -20 selects the initial-fill branch, so the very first frame already shows
            // snow at every height.
            generateSnowParticle(-20, snowParticles[i]);
        }
    }

    public void update(float deltaTime) {
        for (int i = 0; i < clouds.length; i++) {
            // Speeds are positive, so clouds only move right. Once x passes SCREEN_WIDTH, the
            // cloud is regenerated with a new sprite, speed and height, and restarts at x -200.
            clouds[i].area.x += clouds[i].speed * deltaTime;

            if (clouds[i].area.x > GameConstant.SCREEN_WIDTH) {
                generateCloud(clouds[i]);
            }
        }

        for(int i = 0; i < SNOW_PARTICLE_COUNT; i++){
            // The respawn check runs before the move, so a recycled particle already falls this
            // frame. With maxYoffset 0 it restarts exactly at SCREEN_HEIGHT + 20.
            if(snowParticles[i].area.y < -100){
                generateSnowParticle(0, snowParticles[i]);
            }

            // snowSpeed is shared, so every flake moves with the same velocity. Only position,
            // size and animation phase differ between flakes.
            snowParticles[i].area.x += SnowParticle.snowSpeed.x * deltaTime;
            snowParticles[i].area.y += SnowParticle.snowSpeed.y * deltaTime;
            snowParticles[i].animTime += deltaTime;
        }

    }

    public void present(SpriteBatcher spriteBatcher) {
        // Draw order sets the layering: sky and clouds come first, the main background is drawn
        // over them from y 0, and snow goes on top.
        spriteBatcher.beginBatch(MainAssets.playEffectsAndBack);

        spriteBatcher.drawSprite(0,  GameConstant.SCREEN_HEIGHT - MainAssets.menuSkyBackground.height,
                MainAssets.menuSkyBackground.width, MainAssets.menuSkyBackground.height,
                MainAssets.menuSkyBackground);

        for (int i = 0; i < clouds.length; i++) {
            spriteBatcher.drawSprite(clouds[i].area, MainAssets.playClouds[clouds[i].id]);
        }

        spriteBatcher.endBatch();

        spriteBatcher.beginBatch(MainAssets.playEffectsAndBack);

        spriteBatcher.drawSprite(0, 0,
                MainAssets.menuMainBackgroundRegion.width, MainAssets.menuMainBackgroundRegion.height,
                MainAssets.menuMainBackgroundRegion);

        for(int i = 0; i < SNOW_PARTICLE_COUNT; i++) {
            spriteBatcher.drawSprite(snowParticles[i].area, MainAssets.snowAnimation.getKeyFrame(snowParticles[i].animTime, 0));
        }

        spriteBatcher.endBatch();
    }

    private void generateCloud(CloudDTO cloud) {
        int id = random.nextInt(MainAssets.playClouds.length);
        // nextInt(50) yields 0 to 49, so speed ranges from 50 to 99 and never reaches
        // MAX_CLOUD_SPEED. For example, a draw of 30 gives a speed of 80.
        float speed = (float) random.nextInt(MAX_CLOUD_SPEED - MIN_CLOUD_SPEED) + MIN_CLOUD_SPEED;
        // The sky strip spans from SCREEN_HEIGHT minus its height up to SCREEN_HEIGHT, so
        // subtracting a value in [0, height) keeps each cloud's y inside that strip.
        float offset = GameConstant.SCREEN_HEIGHT - random.nextInt((int) MainAssets.menuSkyBackground.height);

        cloud.id = id;
        cloud.area.x = -1 * MAX_CLOUD_OFFSET;
        cloud.area.y = offset;
        cloud.area.width = MainAssets.playClouds[cloud.id].width;
        cloud.area.height = MainAssets.playClouds[cloud.id].height;
        cloud.speed =speed;
    }

    private void generateSnowParticle(float maxYoffset, SnowParticle particle){
        // A random starting phase keeps the flakes from animating in lockstep.
        particle.animTime = random.nextFloat() * MainAssets.snowAnimation.getTotalDuration();
        particle.area.x = random.nextInt(GameConstant.SCREEN_WIDTH);
        // -20 marks the initial fill: scatter particles over the whole screen height
        if(maxYoffset == -20)
            particle.area.y = random.nextFloat() * GameConstant.SCREEN_HEIGHT;
        else
            particle.area.y = GameConstant.SCREEN_HEIGHT + 20 - random.nextFloat() * maxYoffset;

        // The scale falls between 0.4 and 1.0 of the first frame's size. For example, a draw of
        // 0.5 gives 0.7.
        float initSize = random.nextFloat() * 0.6f + 0.4f;

        particle.area.width = MainAssets.snowAnimation.getKeyFrame(0,0).width * initSize;
        particle.area.height = MainAssets.snowAnimation.getKeyFrame(0,0).height * initSize;
    }
}
