/*
 * Static screen size and layout values shared across the game; Y_BLOCK_INCREMENT starts at 0.
 */
package com.elriren.icemasterquest.constant;

public class GameConstant {

    public static int SCREEN_WIDTH = 854;
    public static int SCREEN_HEIGHT = 480;
    public static int BASE_TRIANGLE_HEIGHT = 34;
    public static int Y_BLOCK_INCREMENT;
}
