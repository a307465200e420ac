/*
 * Animates and draws the play screen backdrop. Six clouds drift right and are respawned left of
 * the screen once they pass its width or overlap playerXRayRect. Sky and clouds share a grey tint
 * that eases to 1.0 in normal weather and to 0.5 otherwise, and snow falls only when overcast.
 * update advances all of this each frame and present draws it. Until setWeather runs, the tint
 * speed is 0 and no flake has been placed.
 */
package com.elriren.icemasterquest.screen.main.play.background;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.OverlapTester;
import com.elriren.framework.math.Rectangle;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.screen.main.play.playmenu.PlayMenu;
import com.elriren.icemasterquest.storage.MainAssets;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MainBackground {
	private final static float CLEAR_COLOR_CHANGE_SPEED = 0.3f;
	private final static int MIN_CLOUD_SPEED = 50, MAX_CLOUD_SPEED = 100, MAX_CLOUDS_NUMBER = 6, MAX_CLOUD_OFFSET = 200; 
	private final static int SNOW_PARTICLE_COUNT = 35;
	private Random random;
	private CloudDTO clouds[];
	private SnowParticle snowParticles[];
	private float colorRed, colorGreen, colorBlue;
	private PlayBackgroundWeather weather;
	private float clearColorSpeed;
	private Rectangle playerXRayRect;
	
	public MainBackground() {
		random = new Random();
		clouds = new CloudDTO[MAX_CLOUDS_NUMBER];
		for(int i = 0; i < clouds.length; i++) {
			clouds[i] = new CloudDTO();
			// generateCloud puts every cloud at x = -200; the next line scatters it across the
			// screen width so the sky is not empty on the first frame.
			generateCloud(clouds[i]);
			
			//Randomize cloud position
			clouds[i].area.x = random.nextInt(GameConstant.SCREEN_WIDTH);
		}
		
		snowParticles = new SnowParticle[SNOW_PARTICLE_COUNT];
		for(int i = 0; i < SNOW_PARTICLE_COUNT; i++)
			snowParticles[i] = new SnowParticle();
		
		colorRed = colorGreen = colorBlue = 1.0f;
		weather = PlayBackgroundWeather.WEATHER_NORMAL;
		
		playerXRayRect = new Rectangle(727, 300, 121, 66);
	}
	
	public void update(float deltaTime) {
		//Update clouds
		for(int i = 0; i < clouds.length; i++) {
			clouds[i].area.x += clouds[i].speed * deltaTime;
			
			if(clouds[i].area.x > GameConstant.SCREEN_WIDTH || OverlapTester.overlapRectangles(playerXRayRect, clouds[i].area)) {
				generateCloud(clouds[i]);
			}
		}
		
		//update color
		colorRed = colorGreen = colorBlue += clearColorSpeed * deltaTime;
		// The chained assignment steps colorBlue by clearColorSpeed * deltaTime and copies it to
		// red and green, so the tint stays grey. Normal weather caps it at 1.0 and other weather
		// floors it at 0.5. For example, starting at 1.0 with speed -0.3, it bottoms out after
		// about 1.67 units of deltaTime.
		if(weather == PlayBackgroundWeather.WEATHER_NORMAL) {
			if(colorRed > 1.0f) colorRed = colorGreen = colorBlue = 1.0f;
		}else{
			if(colorRed < 0.5f) colorRed = colorGreen = colorBlue = 0.5f;
		}
		
		//Update snow particles
		if(weather == PlayBackgroundWeather.WEATHER_OVERCAST) {
			for(int i = 0; i < SNOW_PARTICLE_COUNT; i++) {
				// A flake below y = 0 is reseeded with no vertical spread, at SCREEN_HEIGHT + 20
				// just above the top, before it moves this frame.
				if(snowParticles[i].area.y < 0) {
					generateSnowParticle(0, snowParticles[i]);
				}
				
				snowParticles[i].area.x += SnowParticle.snowSpeed.x * deltaTime;
				snowParticles[i].area.y += SnowParticle.snowSpeed.y * deltaTime;
				
				snowParticles[i].animTime += deltaTime;
			}
		}
	}
	
	public void present(GL10 gl, SpriteBatcher batcher) {
		batcher.beginBatch(MainAssets.playEffectsAndBack);
		
		gl.glColor4f(colorRed, colorGreen, colorBlue, 1.0f);
		//Draw sky
		batcher.drawSprite(0, GameConstant.SCREEN_HEIGHT - MainAssets.playSkyBackground.height, 
				MainAssets.playSkyBackground.width, MainAssets.playSkyBackground.height, 
				MainAssets.playSkyBackground);
				
		//Draw clouds
		for(int i = 0; i < clouds.length; i++) {
			batcher.drawSprite(clouds[i].area, MainAssets.playClouds[clouds[i].id]);
		}
		
		// Ending the batch here keeps the grey tint on sky and clouds only; the color is then
		// reset to white for the foreground.
		batcher.endBatch();
		batcher.beginBatch(MainAssets.playEffectsAndBack);
		gl.glColor4f(1, 1, 1, 1);
		
		// Later draws cover earlier ones: the main background goes over the clouds, snow over it,
		// and the sprite at x = 720 last.
		batcher.drawSprite(0, 0, MainAssets.playMainBackgroundRegion.width, 
				MainAssets.playMainBackgroundRegion.height, MainAssets.playMainBackgroundRegion);
		
		//Draw snow particles
		if(weather == PlayBackgroundWeather.WEATHER_OVERCAST) {
			for(int i = 0; i < SNOW_PARTICLE_COUNT; i++)
				batcher.drawSprite(snowParticles[i].area, 
						MainAssets.snowAnimation.getKeyFrame(snowParticles[i].animTime, 0));
		}
		
		batcher.drawSprite(720, 0, MainAssets.playMainBackgroundBug.width, 
				MainAssets.playMainBackgroundBug.height, MainAssets.playMainBackgroundBug);
		
		batcher.endBatch();
	}

	public PlayBackgroundWeather getWeather() {
		return weather;
	}

	public void setWeather(PlayBackgroundWeather weather) {
		this.weather = weather;
		if(this.weather == PlayBackgroundWeather.WEATHER_NORMAL) {
			clearColorSpeed = CLEAR_COLOR_CHANGE_SPEED;
		}else {
			// Any weather other than normal darkens the tint and reseeds all 35 flakes spread over
			// a full screen height, so snow fills the view at once.
			clearColorSpeed = -CLEAR_COLOR_CHANGE_SPEED;
			
			//Generate snow particles
			for(int i = 0; i < SNOW_PARTICLE_COUNT; i++) {
				generateSnowParticle(GameConstant.SCREEN_HEIGHT, snowParticles[i]);
			}
		}
	}
	
	private void generateCloud(CloudDTO cloud) {
		int cloudId = random.nextInt(MainAssets.playClouds.length);
		// Speed is 50 to 99 because nextInt excludes its bound; x = -200 below starts the cloud
		// left of the screen.
		float speed = random.nextInt(MAX_CLOUD_SPEED - MIN_CLOUD_SPEED) +
				MIN_CLOUD_SPEED;
		// y lies within menuSkyBackground.height below the top, and that height must be at least 1
		// because Random.nextInt rejects a bound of 0.
		float y = GameConstant.SCREEN_HEIGHT - random.nextInt((int)(MainAssets.menuSkyBackground.height));
		
		cloud.id = cloudId;
		cloud.area.x = -MAX_CLOUD_OFFSET;
		cloud.area.y = y;
		cloud.area.width = MainAssets.playClouds[cloudId].width;
		cloud.area.height = MainAssets.playClouds[cloudId].height;
		cloud.speed = speed;
	}
	
	private void generateSnowParticle(float maxYoffset, SnowParticle particle) {
		particle.animTime = random.nextFloat() * MainAssets.snowAnimation.getTotalDuration();
		// x stays left of PLAY_MENU_START_X, and y is SCREEN_HEIGHT + 20 minus up to maxYoffset.
		// Scale runs from 0.4 to 1.0; for example, nextFloat 0.5 gives 0.7.
		particle.area.x = random.nextInt((int)(PlayMenu.PLAY_MENU_START_X));
		particle.area.y = GameConstant.SCREEN_HEIGHT + 20 - random.nextFloat() * maxYoffset;
		float scale = SnowParticle.MIN_SCALE + random.nextFloat() * (1 - SnowParticle.MIN_SCALE);
		particle.area.width = MainAssets.snowAnimation.getKeyFrame(0, 0).width * scale;
		particle.area.height = MainAssets.snowAnimation.getKeyFrame(0, 0).height * scale;
	}
}
