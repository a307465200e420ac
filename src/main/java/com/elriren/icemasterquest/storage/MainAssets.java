/*
 * Loads and holds, in static fields, every texture, texture slice, font and animation the game
 * draws, so screens can read them directly without passing objects around. load creates the eight
 * Texture objects first. It then calls the region loaders, which cut TextureRegion slices and
 * build Animation frame lists from those textures, gives the debug output a font, and hands off to
 * MusicAssets. The loaders read the texture fields directly, so they must run after the textures
 * are assigned. reload asks each existing texture to reload itself and then reloads the music
 * assets, leaving every region field as it was.
 */
package com.elriren.icemasterquest.storage;

import com.elriren.framework.gl.Animation;
import com.elriren.framework.gl.BadLogicFont;
import com.elriren.framework.gl.Font;
import com.elriren.framework.gl.Texture;
import com.elriren.framework.gl.TextureRegion;
import com.elriren.framework.impl.GLGame;
import com.elriren.icemasterquest.debug.DebugOutput;
import com.elriren.icemasterquest.font.MainFont;

// It is good practice to store all assets in separate place
public class MainAssets {

	/**
	 * Texture fields are assigned once per load call, and every region built from a texture keeps
	 * a reference to that same object; reload walks these same fields.
	 */
	public static Texture mainMenuTexture;
	
	/**
	 * Only used to build the BadLogicFont handed to DebugOutput at the end of load.
	 */
	public static Texture debugFontTexture;
	
	public static Texture helpTexture;
	
	/**
	 * Both fonts are separate MainFont instances built over playMenuTexture, not over the
	 * choose-level texture.
	 */
	public static Font chooseLevelFont;
	public static Font playPanelFont;
	
	/**
	 * Source for the map triangles, every primitive slice, the rotate controls, steam, fire place
	 * and fire frames.
	 */
	public static Texture mainPlayTexture;//this texture contains playable primitives
	public static Texture playMenuTexture;//this texture contains play menu elements (like bonus button)
	public static Texture playDialogTexture;//this texture contains game dialogs elements
	/**
	 * Source for the menu and play backgrounds, the clouds, and the snow, ice fragment and salute
	 * frames.
	 */
	public static Texture playEffectsAndBack;
	
	/**
	 * Read only by loadChooseLevelRegions.
	 */
	public static Texture chooseLevelTexture;

	//help regions
	public static TextureRegion helpBackgroundRegion;
	public static TextureRegion helpCloseBtnRegion;
	
	//main menu regions
	public static TextureRegion mainMenuBackground;
	public static TextureRegion newGameBtnRegion;
	public static TextureRegion soundEnableRegion;
	public static TextureRegion soundDisableRegion;
	public static TextureRegion mainMenuCaptionRegion;
	public static TextureRegion mainMenuStarRegion;
	public static TextureRegion mainMenuHelpBtnRegion;
	public static TextureRegion mainMenuShareItBtnRegion;
	
	//rate me region
	public static TextureRegion rateMeDialog;
	public static TextureRegion rateMeOkBtn;
	public static TextureRegion rateMeCancelBtn;
	
	//playable regions regions
	public static TextureRegion topMapTriangleRegion;
	public static TextureRegion bottomMapTriangleRegion;
	public static TextureRegion topMapTriangleSelectedRegion;
	public static TextureRegion bottomMapTriangleSelectedRegion;
	public static TextureRegion xRayBackground;
	
	/**
	 * Each primitiveNRegion array is created and filled by its own createPrimitiveNRegion method.
	 * Lengths differ (1, 2, 3 or 6 entries), so callers must index within each array's own length.
	 */
	public static TextureRegion[] primitive2Region;
	public static TextureRegion[] primitive3Region;
	public static TextureRegion[] primitive4Region;
	public static TextureRegion[] primitive5Region;
	public static TextureRegion[] primitive6Region;
	public static TextureRegion[] primitive7Region;
	public static TextureRegion[] primitive8Region;
	public static TextureRegion[] primitive9Region;
	public static TextureRegion[] primitive10Region;
	public static TextureRegion[] primitive11Region;
	public static TextureRegion[] primitive12Region;
	public static TextureRegion[] primitive13Region;
	public static TextureRegion[] primitive14Region;
	public static TextureRegion[] primitive15Region;
	public static TextureRegion[] primitive16Region;
	public static TextureRegion[] primitive17Region;
	
	/**
	 * primitive18Region and primitive1Region are single regions, not arrays, and are assigned
	 * directly inside loadPlayRegions.
	 */
	public static TextureRegion primitive18Region;
	
	public static TextureRegion primitive1Region;
	
	//shop region
	public static TextureRegion shopRegion;//main shop window
	public static TextureRegion exitShopRegion;//return to main menu button
	public static TextureRegion shopCaptionRegion;//shop window caption
	
	/**
	 * Each of these two buttons has a separate disabled slice below, so a screen can swap regions
	 * to show the disabled state.
	 */
	public static TextureRegion buyBlockAdwareBtnRegion;
	public static TextureRegion buyDoubleCoinsBtnRegion;
	public static TextureRegion buyBlockAdwareBtnDisableRegion;
	public static TextureRegion buyDoubleCoinsBtnDisableRegion;
	
	public static TextureRegion buy5DollarCoinsBtnRegion;
	public static TextureRegion buy10DollarCoinsBtnRegion;
	public static TextureRegion buy20DollarCoinsBtnRegion;
	public static TextureRegion buy50DollarCoinsBtnRegion;
	
	//choose level regions
	public static TextureRegion chooseLevelBackground;//background for choose level screen
	public static TextureRegion chooseLevelComplRegion;//complete level image
	public static TextureRegion chooseLevelNotComplRegion;//not complete level image
	public static TextureRegion chooseLevelSelRegion;//complete selected level image
	public static TextureRegion chooseLevelNextRegion;
	public static TextureRegion chooseLevelPrevRegion;
	public static TextureRegion chooseLevelStartRegion;//start level image
	public static TextureRegion chooseLevelHighScoreRegion;
	public static TextureRegion chooseLevelHighTimeRegion;
	
	public static TextureRegion endlessLevelBtnRegion;
	public static TextureRegion endlessLevelSelBtnRegion;
	
	public static TextureRegion firstSeasonRegion;
	public static TextureRegion secondSeasonRegion;
	public static TextureRegion thirdSeasonRegion;
	public static TextureRegion fourthSeasonRegion;
	
	//region for play
	public static TextureRegion rotatePrimitiveRegion;
	public static TextureRegion rotateLeftButtonRegion;
	public static TextureRegion rotateRightButtonRegion;
	public static TextureRegion steamRegion;
	
	public static TextureRegion generateMoneyRegion;
	
	public static TextureRegion firePlaceRegion;
	
	/**
	 * Eight frames from one row of mainPlayTexture, built in loadPlayRegions.
	 */
	public static Animation fireAnimation;
	
	public static TextureRegion addPrimitiveRegion;
	
	public static TextureRegion bonusButtonRegion;
	public static TextureRegion buyBonusButtonRegion;
	public static TextureRegion bonusCountRegion;
	public static TextureRegion bonusButtonSelRegion;
	
	public static TextureRegion slowBonusRegion;
	public static TextureRegion simplePrimitiveBonusRegion;
	public static TextureRegion breakUpAllBonusRegion;
	public static TextureRegion removePrimitiveBonusRegion;
	
	public static TextureRegion playPanelRegion;
	public static TextureRegion playPauseBtnRegion;
	public static TextureRegion playTotalPointCount;
	public static TextureRegion playTotalTimeCount;
	public static TextureRegion playTotalCoinNumber;
	
	public static TextureRegion playDialogRegion;
	public static TextureRegion playContinueBtnRegion;
	public static TextureRegion playRestartBtnRegion;
	public static TextureRegion playMainMenuBtnRegion;
	public static TextureRegion playNextLevelBtnRegion;
	public static TextureRegion playShopBtnRegion;
	
	public static TextureRegion playGameOverInscRegion;
	public static TextureRegion playPauseInscRegion;
	public static TextureRegion playLevelComplInscRegion;
	public static TextureRegion playCongratulationsInscRegion;
	public static TextureRegion playGameCompleteInscRegion;
	public static TextureRegion endlessCaptionRegion;
	public static TextureRegion leaderBoardBtnRegion;
	
	/**
	 * Always four entries after loadBackgroundRegions runs; indices 0 to 3 are each assigned
	 * there.
	 */
	public static TextureRegion[] playClouds;
	
	public static TextureRegion menuMainBackgroundRegion;
	public static TextureRegion menuSkyBackground;
	public static TextureRegion playMainBackgroundRegion;
	public static TextureRegion playMainBackgroundBug;
	public static TextureRegion playSkyBackground;
	
	/**
	 * Snow has 18 frames, ice fragment 31 and salute 12, all built in loadBackgroundRegions with
	 * the same 0.1f first argument as the fire animation.
	 */
	public static Animation snowAnimation;
	public static Animation iceFragmentAnimation;
	public static Animation saluteAnimation;
	
	public static MusicAssets ma;

	/**
	 * Must run before any screen reads these fields. Each call assigns new Texture, region, font
	 * and animation objects to the fields.
	 */
	public static void load(GLGame game) {
		// we need to create Texture object to hold texture
		mainMenuTexture = new Texture(game, "mainmenutexture/mainmenu.png");
		// All eight textures are created before any region loader runs, because the loaders read
		// these fields and would otherwise slice null textures.
		chooseLevelTexture = new Texture(game, "chooseleveltexture/chooselevel.png");
		debugFontTexture = new Texture(game, "debug/debugfont.png");
		mainPlayTexture = new Texture(game, "playtexture/mainplaytexture.png");
		playMenuTexture = new Texture(game, "playtexture/playmenutexture.png");
		playDialogTexture = new Texture(game, "playtexture/playdialog.png");
		playEffectsAndBack = new Texture(game, "playtexture/playeffectsandback.png");
		helpTexture = new Texture(game, "help/helptexture.png");

		// Each loader reads only texture fields set above, so their relative order does not
		// matter. The one cross-texture dependency is loadChooseLevelRegions using
		// playMenuTexture, which is already assigned at this point.
		loadMainMenuRegions();
		loadRateMeRegions();
		loadHelpRegions();
		loadShopRegions();
		loadChooseLevelRegions();
		loadPlayRegions();
		
		// Also public, so it can be called on its own, but only after playEffectsAndBack has been
		// assigned.
		loadBackgroundRegions();
		
		// DebugOutput receives a new font built over the debug texture each time load runs.
		DebugOutput.setFont(new BadLogicFont(debugFontTexture, 0, 0, 16, 16, 20));

		// Music is loaded only after every graphic is ready, and through the static
		// MusicAssets.load rather than the ma field.
		MusicAssets.load(game);
	}
	
	/**
	 * Both slices come from helpTexture; the close button shares the 47 and 43 final arguments
	 * with the shop exit and dialog continue buttons.
	 */
	private static void loadHelpRegions(){
		helpBackgroundRegion = new TextureRegion(helpTexture, 0, 0, 512, 395);
		helpCloseBtnRegion = new TextureRegion(helpTexture, 7, 404, 47, 43);
	}
	
	/**
	 * Rate-me slices share mainMenuTexture with the main menu and shop slices. The OK and cancel
	 * buttons take the same 123 and 42 final arguments and differ only in position.
	 */
	private static void loadRateMeRegions(){
		rateMeDialog = new TextureRegion(mainMenuTexture, 655, 3, 344, 201);
		rateMeOkBtn = new TextureRegion(mainMenuTexture, 627, 239, 123, 42);
		rateMeCancelBtn = new TextureRegion(mainMenuTexture, 767, 238, 123, 42);
	}
	
	/**
	 * Reads three textures in turn: mainPlayTexture for playfield pieces and the fire animation,
	 * playMenuTexture for bonus and panel items, then playDialogTexture for dialog frames, buttons
	 * and inscriptions.
	 */
	private static void loadPlayRegions(){
		// Top and bottom triangles take identical arguments except the second, which steps from 0
		// to 34, matching the 34 passed as the last argument.
		topMapTriangleRegion = new TextureRegion(mainPlayTexture, 0, 0, 40, 34);
		bottomMapTriangleRegion = new TextureRegion(mainPlayTexture, 0, 34, 40, 34);
		// The selected variants follow the same pattern lower down, stepping from 78 to 112, again
		// a difference of 34.
		topMapTriangleSelectedRegion = new TextureRegion(mainPlayTexture, 0, 78, 40, 34);
		bottomMapTriangleSelectedRegion = new TextureRegion(mainPlayTexture, 0, 112, 40, 34);
		
		xRayBackground = new TextureRegion(mainPlayTexture, 655, 779, 118, 82);
		
		// The single primitive slice uses the same 40 and 34 final arguments as the map triangles.
		primitive1Region = new TextureRegion(mainPlayTexture, 42, 0, 40, 34);
		
		// Each helper allocates its array and fills every slot, so none of the primitive arrays is
		// left with null entries.
		createPrimitive2Region();
		createPrimitive3Region();
		createPrimitive4Region();
		
		createPrimitive5Region();
		
		createPrimitive6Region();
		
		createPrimitive7Region();
		
		createPrimitive8Region();
		
		createPrimitive9Region();
		
		createPrimitive10Region();
		
		createPrimitive11Region();
		
		createPrimitive12Region();
		
		createPrimitive13Region();
		
		createPrimitive14Region();
		
		createPrimitive15Region();
		
		createPrimitive16Region();
		
		createPrimitive17Region();
		
		// Assigned as a lone region rather than an array like primitives 2 to 17.
		primitive18Region = new TextureRegion(mainPlayTexture, 566, 92, 120, 136);
		
		// The left and right rotate buttons share the 34 and 97 final arguments and sit on either
		// side of the rotate-primitive slice.
		rotatePrimitiveRegion = new TextureRegion(mainPlayTexture, 819, 894, 109, 123);
		rotateLeftButtonRegion = new TextureRegion(mainPlayTexture, 766, 905, 34, 97);
		rotateRightButtonRegion = new TextureRegion(mainPlayTexture, 948, 902, 34, 97);
		
		steamRegion = new TextureRegion(mainPlayTexture, 632, 934, 64, 87);
		
		generateMoneyRegion = new TextureRegion(mainPlayTexture, 718, 159, 21, 21);
		
		firePlaceRegion = new TextureRegion(mainPlayTexture, 512, 805, 91, 31);
		
		// Eight frames, all with the same second argument 917 and the same 52 and 92 final
		// arguments; only the first argument advances, by roughly 75 to 79 per frame.
		fireAnimation = new Animation(0.1f, new TextureRegion(mainPlayTexture, 10, 917, 52, 92), 
									new TextureRegion(mainPlayTexture, 85, 917, 52, 92),
									new TextureRegion(mainPlayTexture, 162, 917, 52, 92),
									new TextureRegion(mainPlayTexture, 241, 917, 52, 92),
									new TextureRegion(mainPlayTexture, 317, 917, 52, 92),
									new TextureRegion(mainPlayTexture, 395, 917, 52, 92),
									new TextureRegion(mainPlayTexture, 473, 917, 52, 92),
									new TextureRegion(mainPlayTexture, 549, 917, 52, 92));
		///playMenuTexture
		
		addPrimitiveRegion = new TextureRegion(playMenuTexture, 4, 49, 55, 30);
		
		//bonus buttons
		buyBonusButtonRegion = new TextureRegion(playMenuTexture, 73, 47, 31, 33);
		bonusCountRegion = new TextureRegion(playMenuTexture, 115, 51, 44, 25);
		
		slowBonusRegion = new TextureRegion(playMenuTexture, 3, 84, 20, 20);
		simplePrimitiveBonusRegion = new TextureRegion(playMenuTexture, 31, 85, 22, 19);
		breakUpAllBonusRegion = new TextureRegion(playMenuTexture, 3, 119, 27, 15);
		removePrimitiveBonusRegion = new TextureRegion(playMenuTexture, 42, 116, 27, 19);
		
		// Normal and selected bonus buttons differ in position and in the last argument, 34 versus
		// 36.
		bonusButtonRegion = new TextureRegion(playMenuTexture, 1, 1, 81, 34);
		bonusButtonSelRegion = new TextureRegion(playMenuTexture, 87, 1, 81, 36);
		
		playPanelRegion = new TextureRegion(playMenuTexture, 368, 0, 144, 480);
		playPauseBtnRegion = new TextureRegion(playMenuTexture, 8, 276, 30, 46);
		playTotalPointCount = new TextureRegion(playMenuTexture, 175, 3, 22, 20);
		playTotalTimeCount = new TextureRegion(playMenuTexture, 175, 31, 20, 20);
		playTotalCoinNumber = new TextureRegion(playMenuTexture, 172, 58, 25, 24); 
		
		// A fresh MainFont over playMenuTexture, separate from the chooseLevelFont instance built
		// earlier from the same texture.
		playPanelFont = new MainFont(playMenuTexture);
		
		//playDialogTexture
		playDialogRegion = new TextureRegion(playDialogTexture, 0, 0, 323, 312);
		// Restart, main menu and shop buttons, plus the leaderboard button below, all take 65 and
		// 66 as final arguments; next level takes 66 and 63.
		playContinueBtnRegion = new TextureRegion(playDialogTexture, 342, 320, 47, 43); 
		playRestartBtnRegion = new TextureRegion(playDialogTexture, 340, 127, 65, 66);
		playMainMenuBtnRegion = new TextureRegion(playDialogTexture, 432, 67, 65, 66);
		playNextLevelBtnRegion = new TextureRegion(playDialogTexture, 436, 141, 66, 63);
		playShopBtnRegion = new TextureRegion(playDialogTexture, 337, 51, 65, 66);
		
		// Inscription slices drawn on top of playDialogRegion for the various dialog states, plus
		// the endless mode caption.
		playGameOverInscRegion = new TextureRegion(playDialogTexture, 4, 320, 276, 33);
		playPauseInscRegion = new TextureRegion(playDialogTexture, 344, 8, 156, 33);
		playLevelComplInscRegion = new TextureRegion(playDialogTexture, 9, 364, 262, 78);
		playCongratulationsInscRegion = new TextureRegion(playDialogTexture, 9, 452, 279, 19);
		playGameCompleteInscRegion = new TextureRegion(playDialogTexture, 342, 217, 154, 46);
		endlessCaptionRegion = new TextureRegion(playDialogTexture, 11, 478, 220, 19);
		
		leaderBoardBtnRegion = new TextureRegion(playDialogTexture, 437, 268, 65, 66);
	}
	
	/**
	 * Menu and play backgrounds start at the same two origins, 0,0 and 0,459. They differ only in
	 * width: 854 versus 720 for the main backgrounds, and 852 versus 720 for the skies.
	 */
	public static void loadBackgroundRegions(){

		menuMainBackgroundRegion = new TextureRegion(playEffectsAndBack, 0, 0, 854, 453);
		menuSkyBackground = new TextureRegion(playEffectsAndBack, 0, 459, 852, 233);
		playMainBackgroundRegion = new TextureRegion(playEffectsAndBack, 0, 0, 720, 453);
		// Starts at first argument 720, exactly where the 720-wide play background slice ends.
		playMainBackgroundBug = new TextureRegion(playEffectsAndBack, 720, 252, 130, 201);
		playSkyBackground = new TextureRegion(playEffectsAndBack, 0, 459, 720, 233);
		
		// Four cloud slices of differing sizes, each assigned to a fixed index.
		playClouds = new TextureRegion[4];
		playClouds[0] = new TextureRegion(playEffectsAndBack, 0, 700, 98, 49);
		playClouds[1] = new TextureRegion(playEffectsAndBack, 2, 759, 100, 50);
		playClouds[2] = new TextureRegion(playEffectsAndBack, 2, 820, 125, 52);
		playClouds[3] = new TextureRegion(playEffectsAndBack, 14, 880, 85, 39);
		
		// 18 snow frames, all with second argument 738 and size arguments 16 by 16. The first
		// argument advances by 17 to 19 per frame, from 174 to 480.
		snowAnimation = new Animation(0.1f, new TextureRegion(playEffectsAndBack, 174, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 192, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 210, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 229, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 247, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 265, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 283, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 301, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 319, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 336, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 353, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 371, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 389, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 407, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 425, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 443, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 461, 738, 16, 16),
										new TextureRegion(playEffectsAndBack, 480, 738, 16, 16));
		
		// 31 ice fragment frames with size arguments 19 by 17. The first argument advances from
		// 173 to 893, while the second drifts between 755 and 762 from frame to frame.
		iceFragmentAnimation = new Animation(0.1f, new TextureRegion(playEffectsAndBack, 173, 760, 19, 17),
										new TextureRegion(playEffectsAndBack, 196, 760, 19, 17),
										new TextureRegion(playEffectsAndBack, 220, 761, 19, 17),
										new TextureRegion(playEffectsAndBack, 242, 761, 19, 17),
										new TextureRegion(playEffectsAndBack, 266, 762, 19, 17),
										new TextureRegion(playEffectsAndBack, 290, 762, 19, 17),
										new TextureRegion(playEffectsAndBack, 315, 761, 19, 17),
										new TextureRegion(playEffectsAndBack, 340, 761, 19, 17),
										new TextureRegion(playEffectsAndBack, 364, 760, 19, 17),
										new TextureRegion(playEffectsAndBack, 388, 760, 19, 17),
										new TextureRegion(playEffectsAndBack, 412, 759, 19, 17),
										new TextureRegion(playEffectsAndBack, 436, 759, 19, 17),
										new TextureRegion(playEffectsAndBack, 461, 758, 19, 17),
										new TextureRegion(playEffectsAndBack, 485, 758, 19, 17),
										new TextureRegion(playEffectsAndBack, 509, 758, 19, 17),
										new TextureRegion(playEffectsAndBack, 533, 758, 19, 17),
										new TextureRegion(playEffectsAndBack, 557, 758, 19, 17),
										new TextureRegion(playEffectsAndBack, 581, 758, 19, 17),
										new TextureRegion(playEffectsAndBack, 605, 757, 19, 17),
										new TextureRegion(playEffectsAndBack, 628, 757, 19, 17),
										new TextureRegion(playEffectsAndBack, 652, 756, 19, 17),
										new TextureRegion(playEffectsAndBack, 676, 755, 19, 17),
										new TextureRegion(playEffectsAndBack, 700, 756, 19, 17),
										new TextureRegion(playEffectsAndBack, 724, 757, 19, 17),
										new TextureRegion(playEffectsAndBack, 747, 758, 19, 17),
										new TextureRegion(playEffectsAndBack, 770, 758, 19, 17),
										new TextureRegion(playEffectsAndBack, 794, 758, 19, 17),
										new TextureRegion(playEffectsAndBack, 818, 758, 19, 17),
										new TextureRegion(playEffectsAndBack, 844, 758, 19, 17),
										new TextureRegion(playEffectsAndBack, 869, 759, 19, 17),
										new TextureRegion(playEffectsAndBack, 893, 759, 19, 17));
		
		// 12 salute frames whose size arguments grow frame by frame, from 29 by 22 up to 132 by
		// 101, before the last entry.
		saluteAnimation = new Animation(0.1f, new TextureRegion(playEffectsAndBack, 166, 813, 29, 22),
										new TextureRegion(playEffectsAndBack, 207, 809, 46, 34),
										new TextureRegion(playEffectsAndBack, 263, 798, 62, 46),
										new TextureRegion(playEffectsAndBack, 337, 792, 73, 56),
										new TextureRegion(playEffectsAndBack, 421, 790, 85, 62),
										new TextureRegion(playEffectsAndBack, 524, 784, 100, 71),
										new TextureRegion(playEffectsAndBack, 638, 784, 108, 76),
										new TextureRegion(playEffectsAndBack, 763, 782, 119, 86),
										new TextureRegion(playEffectsAndBack, 167, 863, 121, 93),
										new TextureRegion(playEffectsAndBack, 304, 860, 127, 98),
										new TextureRegion(playEffectsAndBack, 451, 866, 132, 101),
										new TextureRegion(playEffectsAndBack, -1, -1, 1, 1));
	}

	/**
	 * All main menu slices come from mainMenuTexture, the same texture the rate-me and shop
	 * loaders slice.
	 */
	private static void loadMainMenuRegions() {
		// create needed regions
		mainMenuBackground = new TextureRegion(mainMenuTexture, 0, 0, 833, 599);
		newGameBtnRegion = new TextureRegion(mainMenuTexture, 8, 119, 143, 134);
		soundEnableRegion = new TextureRegion(mainMenuTexture, 163, 129, 62, 57);
		soundDisableRegion = new TextureRegion(mainMenuTexture, 235, 128, 62, 59);
		mainMenuCaptionRegion = new TextureRegion(mainMenuTexture, 4, 2, 405, 91);
		mainMenuStarRegion = new TextureRegion(mainMenuTexture, 346, 128, 210, 212);
		mainMenuHelpBtnRegion = new TextureRegion(mainMenuTexture, 239, 284, 63, 58);
		mainMenuShareItBtnRegion = new TextureRegion(mainMenuTexture, 163, 281, 63, 58);
	}
	
	/**
	 * All buy buttons take 152 and 62 as final arguments. The enabled block-adware and
	 * double-coins buttons and the 5-dollar button share one row; their disabled variants sit
	 * further right on a nearly identical row, and the 10, 20 and 50 dollar buttons share a row
	 * further down.
	 */
	private static void loadShopRegions(){
		shopRegion = new TextureRegion(mainMenuTexture, 3, 390, 597, 355);
		exitShopRegion = new TextureRegion(mainMenuTexture, 619, 387, 47, 43);
		shopCaptionRegion = new TextureRegion(mainMenuTexture, 612, 434, 201, 66);
		buyBlockAdwareBtnRegion = new TextureRegion(mainMenuTexture, 39, 789, 152, 62);
		buyDoubleCoinsBtnRegion = new TextureRegion(mainMenuTexture, 224, 789, 152, 62);
		buyBlockAdwareBtnDisableRegion = new TextureRegion(mainMenuTexture, 614, 786, 152, 62);
		buyDoubleCoinsBtnDisableRegion = new TextureRegion(mainMenuTexture, 798, 786, 152, 62);
		buy5DollarCoinsBtnRegion = new TextureRegion(mainMenuTexture, 408, 788, 152, 62);
		buy10DollarCoinsBtnRegion = new TextureRegion(mainMenuTexture, 42, 909, 152, 62);
		buy20DollarCoinsBtnRegion = new TextureRegion(mainMenuTexture, 226, 909, 152, 62);
		buy50DollarCoinsBtnRegion = new TextureRegion(mainMenuTexture, 409, 909, 152, 62);
	}
	
	/**
	 * Slices come from chooseLevelTexture, except the font, which comes from playMenuTexture.
	 */
	private static void loadChooseLevelRegions(){

		chooseLevelBackground = new TextureRegion(chooseLevelTexture, 0, 0, 852, 475);
		
		// The three level-state markers all take 40 by 40, so a screen can swap them in place.
		chooseLevelComplRegion = new TextureRegion(chooseLevelTexture, 10, 618, 40, 40);
		chooseLevelNotComplRegion = new TextureRegion(chooseLevelTexture, 66, 617, 40, 40);
		chooseLevelSelRegion = new TextureRegion(chooseLevelTexture, 123, 617, 40, 40);
		
		chooseLevelNextRegion = new TextureRegion(chooseLevelTexture, 9, 483, 28, 24);
		chooseLevelPrevRegion = new TextureRegion(chooseLevelTexture, 45, 483, 28, 24); 
		chooseLevelStartRegion = new TextureRegion(chooseLevelTexture, 91, 484, 32, 48);
		
		chooseLevelHighScoreRegion = new TextureRegion(chooseLevelTexture, 14, 555, 32, 37);
		chooseLevelHighTimeRegion = new TextureRegion(chooseLevelTexture, 66, 555, 33, 37);
		
		//endless level buttons
		endlessLevelBtnRegion = new TextureRegion(chooseLevelTexture, 903, 2, 87, 83);
		// Normal and selected endless-level buttons share the 87 and 83 size arguments.
		endlessLevelSelBtnRegion = new TextureRegion(chooseLevelTexture, 905, 88, 87, 83); 
		
		//textures with name for each season
		firstSeasonRegion = new TextureRegion(chooseLevelTexture, 167, 509, 343, 37);
		// Each season name takes its own width argument, between 343 and 399, with heights of 36
		// or 37.
		secondSeasonRegion = new TextureRegion(chooseLevelTexture, 162, 560, 399, 36);
		thirdSeasonRegion = new TextureRegion(chooseLevelTexture, 188, 618, 358, 36);
		fourthSeasonRegion = new TextureRegion(chooseLevelTexture, 180, 677, 378, 37);
		
		// Depends on playMenuTexture having been assigned in load before this loader runs; load
		// guarantees this by creating all textures first.
		chooseLevelFont = new MainFont(playMenuTexture);
	}

	/**
	 * Each texture is checked for null, so calling reload before load, or after a partial load,
	 * skips missing textures instead of throwing. Regions are not rebuilt, because they hold
	 * references to these same Texture objects.
	 */
	public static void reload() {
		if (mainMenuTexture != null){
			mainMenuTexture.reload();
		}
		
		if (debugFontTexture != null){
			debugFontTexture.reload();
		}
		
		if (mainPlayTexture != null){
			mainPlayTexture.reload();
		}
		
		if (playMenuTexture != null){
			playMenuTexture.reload();
		}
		
		if (playDialogTexture != null){
			playDialogTexture.reload();
		}
		
		if (playEffectsAndBack != null){
			playEffectsAndBack.reload();
		}
		
		if (chooseLevelTexture != null){
			chooseLevelTexture.reload();
		}
		
		if (helpTexture != null){
			helpTexture.reload();
		}
		
		// Runs whether or not any texture was reloaded.
		MusicAssets.reload();
	}
	
	/**
	 * Indices 3 to 5 repeat the arguments of indices 0 to 2, giving six slots but only three
	 * distinct slices.
	 */
	private static void createPrimitive2Region(){
		primitive2Region = new TextureRegion[6];
		primitive2Region[0] = new TextureRegion(mainPlayTexture, 86, 0, 40, 68);
		primitive2Region[1] = new TextureRegion(mainPlayTexture, 1, 273, 60, 34);
		primitive2Region[2] = new TextureRegion(mainPlayTexture, 63, 274, 60, 34);
		
		primitive2Region[3] = new TextureRegion(mainPlayTexture, 86, 0, 40, 68);
		primitive2Region[4] = new TextureRegion(mainPlayTexture, 1, 273, 60, 34);
		primitive2Region[5] = new TextureRegion(mainPlayTexture, 63, 274, 60, 34);
	}
	
	/**
	 * Six distinct slices; the 80 by 34 and 60 by 68 shapes each appear at index 0 and 3, with the
	 * 60 by 68 shape filling the rest.
	 */
	private static void createPrimitive3Region(){
		primitive3Region = new TextureRegion[6];
		primitive3Region[0] = new TextureRegion(mainPlayTexture, 139, 13, 80, 34);
		primitive3Region[1] = new TextureRegion(mainPlayTexture, 133, 270, 60, 68);
		primitive3Region[2] = new TextureRegion(mainPlayTexture, 203, 267, 60, 68);
		
		primitive3Region[3] = new TextureRegion(mainPlayTexture, 276, 277, 80, 34);
		primitive3Region[4] = new TextureRegion(mainPlayTexture, 368, 263, 60, 68);
		primitive3Region[5] = new TextureRegion(mainPlayTexture, 439, 267, 60, 68);
	}
	
	/**
	 * Two slices, both with size arguments 80 by 68.
	 */
	private static void createPrimitive4Region(){
		primitive4Region = new TextureRegion[2];
		primitive4Region[0] = new TextureRegion(mainPlayTexture, 226, 1, 80, 68);
		primitive4Region[1] = new TextureRegion(mainPlayTexture, 509, 266, 80, 68);
	}
	
	/**
	 * A one-entry array, so index 0 is the only valid index.
	 */
	private static void createPrimitive5Region(){
		primitive5Region = new TextureRegion[1];
		primitive5Region[0] = new TextureRegion(mainPlayTexture, 314, 3, 80, 68);
	}
	
	/**
	 * Three slices with three different size argument pairs.
	 */
	private static void createPrimitive6Region(){
		primitive6Region = new TextureRegion[3];
		primitive6Region[0] = new TextureRegion(mainPlayTexture, 409, 13, 100, 34);
		primitive6Region[1] = new TextureRegion(mainPlayTexture, 599, 266, 80, 68);
		primitive6Region[2] = new TextureRegion(mainPlayTexture, 685, 252, 60, 100);
	}
	
	/**
	 * Three slices using the same three size pairs as primitive 6, in a different order.
	 */
	private static void createPrimitive7Region(){
		primitive7Region = new TextureRegion[3];
		primitive7Region[0] = new TextureRegion(mainPlayTexture, 534, 12, 100, 34);
		primitive7Region[1] = new TextureRegion(mainPlayTexture, 758, 251, 60, 100);
		primitive7Region[2] = new TextureRegion(mainPlayTexture, 831, 270, 80, 68);
	}
	
	/**
	 * Six slices, all with size arguments 80 by 68.
	 */
	private static void createPrimitive8Region(){
		primitive8Region = new TextureRegion[6];
		primitive8Region[0] = new TextureRegion(mainPlayTexture, 645, 3, 80, 68);
		primitive8Region[1] = new TextureRegion(mainPlayTexture, 931, 266, 80, 68);
		primitive8Region[2] = new TextureRegion(mainPlayTexture, 4, 370, 80, 68);
		
		primitive8Region[3] = new TextureRegion(mainPlayTexture, 95, 367, 80, 68);
		primitive8Region[4] = new TextureRegion(mainPlayTexture, 183, 366, 80, 68);
		primitive8Region[5] = new TextureRegion(mainPlayTexture, 269, 369, 80, 68);
	}
	
	/**
	 * The 60 by 68 shape sits at indices 0 and 3, with 80 by 68 elsewhere, so the pattern repeats
	 * every three entries.
	 */
	private static void createPrimitive9Region(){
		primitive9Region = new TextureRegion[6];
		primitive9Region[0] = new TextureRegion(mainPlayTexture, 734, 1, 60, 68);
		primitive9Region[1] = new TextureRegion(mainPlayTexture, 356, 368, 80, 68);
		primitive9Region[2] = new TextureRegion(mainPlayTexture, 440, 369, 80, 68);
		
		primitive9Region[3] = new TextureRegion(mainPlayTexture, 530, 366, 60, 68);
		primitive9Region[4] = new TextureRegion(mainPlayTexture, 597, 365, 80, 68);
		primitive9Region[5] = new TextureRegion(mainPlayTexture, 686, 364, 80, 68);
	}
	
	/**
	 * The pattern 100 by 68, 100 by 68, 60 by 102 repeats across indices 0 to 2 and 3 to 5.
	 */
	private static void createPrimitive10Region(){
		primitive10Region = new TextureRegion[6];
		primitive10Region[0] = new TextureRegion(mainPlayTexture, 795, 2, 100, 68);
		primitive10Region[1] = new TextureRegion(mainPlayTexture, 775, 366, 100, 68);
		primitive10Region[2] = new TextureRegion(mainPlayTexture, 895, 357, 60, 102);
		
		primitive10Region[3] = new TextureRegion(mainPlayTexture, 1, 452, 100, 68);
		primitive10Region[4] = new TextureRegion(mainPlayTexture, 110, 455, 100, 68);
		primitive10Region[5] = new TextureRegion(mainPlayTexture, 232, 445, 60, 102);
	}
	
	/**
	 * The pattern 100 by 68, 60 by 102, 100 by 68 repeats across the two halves.
	 */
	private static void createPrimitive11Region(){
		primitive11Region = new TextureRegion[6];
		primitive11Region[0] = new TextureRegion(mainPlayTexture, 899, 5, 100, 68);
		primitive11Region[1] = new TextureRegion(mainPlayTexture, 306, 447, 60, 102);
		primitive11Region[2] = new TextureRegion(mainPlayTexture, 379, 465, 100, 68);
		
		primitive11Region[3] = new TextureRegion(mainPlayTexture, 488, 463, 100, 68);
		primitive11Region[4] = new TextureRegion(mainPlayTexture, 605, 453, 60, 102);
		primitive11Region[5] = new TextureRegion(mainPlayTexture, 675, 465, 100, 68);
	}
	
	/**
	 * The pattern 120 by 68, 60 by 136, 120 by 68 repeats across the two halves.
	 */
	private static void createPrimitive12Region(){
		primitive12Region = new TextureRegion[6];
		primitive12Region[0] = new TextureRegion(mainPlayTexture, 2, 161, 120, 68);
		primitive12Region[1] = new TextureRegion(mainPlayTexture, 791, 449, 60, 136);
		primitive12Region[2] = new TextureRegion(mainPlayTexture, 868, 470, 120, 68);
		
		primitive12Region[3] = new TextureRegion(mainPlayTexture, 5, 574, 120, 68);
		primitive12Region[4] = new TextureRegion(mainPlayTexture, 160, 545, 60, 136);
		primitive12Region[5] = new TextureRegion(mainPlayTexture, 232, 571, 120, 68);
	}
	
	/**
	 * Three slices: 60 by 102, 120 by 68 and 100 by 102.
	 */
	private static void createPrimitive13Region(){
		primitive13Region = new TextureRegion[3];
		primitive13Region[0] = new TextureRegion(mainPlayTexture, 139, 128, 60, 102);
		primitive13Region[1] = new TextureRegion(mainPlayTexture, 362, 566, 120, 68);
		primitive13Region[2] = new TextureRegion(mainPlayTexture, 495, 547, 100, 102);
	}
	
	/**
	 * The same three size pairs as primitive 13, in a different order.
	 */
	private static void createPrimitive14Region(){
		primitive14Region = new TextureRegion[3];
		primitive14Region[0] = new TextureRegion(mainPlayTexture, 213, 129, 60, 102);
		primitive14Region[1] = new TextureRegion(mainPlayTexture, 611, 554, 100, 102);
		primitive14Region[2] = new TextureRegion(mainPlayTexture, 872, 566, 120, 68);
	}
	
	/**
	 * The pattern 80 by 102, 100 by 68, 100 by 68 repeats across the two halves.
	 */
	private static void createPrimitive15Region(){
		primitive15Region = new TextureRegion[6];
		primitive15Region[0] = new TextureRegion(mainPlayTexture, 284, 130, 80, 102);
		primitive15Region[1] = new TextureRegion(mainPlayTexture, 0, 695, 100, 68);
		primitive15Region[2] = new TextureRegion(mainPlayTexture, 114, 693, 100, 68);
		
		primitive15Region[3] = new TextureRegion(mainPlayTexture, 237, 663, 80, 102);
		primitive15Region[4] = new TextureRegion(mainPlayTexture, 338, 682, 100, 68);
		primitive15Region[5] = new TextureRegion(mainPlayTexture, 459, 682, 100, 68);
	}
	
	/**
	 * The pattern 80 by 102, 120 by 102, 120 by 102 repeats across the two halves.
	 */
	private static void createPrimitive16Region(){
		primitive16Region = new TextureRegion[6];
		primitive16Region[0] = new TextureRegion(mainPlayTexture, 374, 126, 80, 102);
		primitive16Region[1] = new TextureRegion(mainPlayTexture, 577, 664, 120, 102);
		primitive16Region[2] = new TextureRegion(mainPlayTexture, 705, 649, 120, 102);
		
		primitive16Region[3] = new TextureRegion(mainPlayTexture, 833, 652, 80, 102);
		primitive16Region[4] = new TextureRegion(mainPlayTexture, 1, 776, 120, 102);
		primitive16Region[5] = new TextureRegion(mainPlayTexture, 134, 787, 120, 102);
	}
	
	/**
	 * Three slices: one 80 by 68 followed by two 100 by 102.
	 */
	private static void createPrimitive17Region(){
		primitive17Region = new TextureRegion[3];
		primitive17Region[0] = new TextureRegion(mainPlayTexture, 468, 158, 80, 68);
		primitive17Region[1] = new TextureRegion(mainPlayTexture, 259, 774, 100, 102);
		primitive17Region[2] = new TextureRegion(mainPlayTexture, 363, 774, 100, 102);
	}
}
