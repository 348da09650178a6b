/*
 * Shared integer and string constants for the game: board dimensions and pixel sizes, jewel type
 * codes, draw layer indexes, sound indexes and game state codes. JewelSprite compares its type
 * against JEWEL_BOMB and JEWEL_RAY. Each group uses small distinct values, so the groups work as
 * plain int codes.
 */
package com.ralvator.jewelmaze.util;

public interface Constant {
    public static final int BLOCK_HEIGHT = 71;
    public static final int BLOCK_WIDTH = 84;
    /**
     * COLUMNS by ROWS gives a 7 by 8 board of 56 cells.
     */
    public static final int COLUMNS = 7;
    public static final int DOWNSPEED = 16;
    /**
     * Type codes that JewelSprite checks in its animate and stopAnimation overrides.
     */
    public static final int JEWEL_BOMB = 6;
    public static final int JEWEL_RAY = 5;
    public static final int JEWEL_SIZE = 56;
    /**
     * Layer indexes run 0 to 3, so LAYER_COUNT of 4 covers every layer.
     */
    public static final int LAYER_BACKGROUND = 0;
    public static final int LAYER_BLOCK = 1;
    public static final int LAYER_COUNT = 4;
    public static final int LAYER_JEWEL = 2;
    public static final int LAYER_TOP = 3;
    public static final int LEVELS = 245;
    public static final int ROWS = 8;
    /**
     * Sound indexes run 0 to 7 with no gaps.
     */
    public static final int SOUND_BOMB = 4;
    public static final int SOUND_FALLOVER = 2;
    public static final int SOUND_LOSE = 7;
    public static final int SOUND_NOLINK = 5;
    public static final int SOUND_RAY = 3;
    public static final int SOUND_SELECT = 0;
    public static final int SOUND_WIN = 6;
    public static final int SOUND_WRONG = 1;
    /**
     * State codes run 0 to 8, each used once.
     */
    public static final int STATE_BOMB = 4;
    public static final int STATE_CHECK = 5;
    public static final int STATE_FALL = 2;
    public static final int STATE_LOSE = 8;
    public static final int STATE_NOLINK = 6;
    public static final int STATE_RAY = 3;
    public static final int STATE_REMOVE = 1;
    public static final int STATE_TOUCH = 0;
    public static final int STATE_WIN = 7;
    public static final String TAG_DATA = "data";
    public static final String TAG_ENTITY = "entity";
    public static final String TAG_LEVEL = "level";
    public static final int TOTAL_TIME5 = 120;
    public static final int TOTAL_TIME6 = 120;
    public static final int TOTAL_TIME7 = 120;
}
