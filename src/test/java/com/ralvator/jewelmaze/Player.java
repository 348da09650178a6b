/*
 * Plays the game through the same inputs a person uses. It builds MainActivity when constructed,
 * taps Play, and builds JewelMazeActivity from the Intent that tap started. It then sends
 * MotionEvents to the render surface view and advances the main looper to move the clock. Game
 * state is read and written by reflection on private fields of the activities and the game, so
 * those field names bind it to the game code. Board helpers work on row and column cells of an 8
 * by 7 grid; paint keeps each jewel sprite and the game's grids array in step, and chain searches
 * hex neighbours for a path that can be dragged.
 */
package com.ralvator.jewelmaze;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralvator.jewelmaze.util.BlockSprite;
import com.ralvator.jewelmaze.util.JewelSprite;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the game as a player does: touches on the render surface, the Back key and the clock. */
class Player {
    /**
     * setup() runs create, start and resume, so the start screen is showing and its music is
     * playing once a Player exists.
     */
    final ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity main = mainController.get();
    /**
     * These stay null until open() runs.
     */
    ActivityController<JewelMazeActivity> gameController;
    JewelMazeActivity activity;
    Game game;

    /** Taps Play and opens the game screen it starts, then runs the clock until play begins. */
    Player play() {
        open();
        run(1200);
        return this;
    }

    Player open() {
        tap(main, button(main, 0));
        // Returns the Intent that the Play tap started, which carries the "level" extra.
        Intent intent = shadowOf(main).getNextStartedActivity();
        gameController = Robolectric.buildActivity(JewelMazeActivity.class, intent).setup();
        activity = gameController.get();
        game = get(activity, "game");
        return this;
    }

    void run(long millis) {
        // Runs the tasks posted to the main looper while moving its clock forward by the given
        // time, which is what drives the game's timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Scene scene(Activity activity) {
        // The engine's current scene, taken from its private field.
        return get(get(activity, "mEngine"), "mScene");
    }

    /** The scene's child at index, as the game or start screen attached it. */
    static Sprite button(Activity activity, int index) {
        return (Sprite) scene(activity).getChildByIndex(index);
    }

    void tap(Activity activity, Sprite sprite) {
        // Taps the sprite's centre, whose scene position is found by adding up the positions up
        // its parent chain.
        float x = absolute(sprite, true) + sprite.getWidthScaled() / 2;
        float y = absolute(sprite, false) + sprite.getHeightScaled() / 2;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    private static float absolute(IEntity entity, boolean x) {
        float value = 0;
        // The sum equals the scene position only while no ancestor is scaled or rotated.
        for (IEntity e = entity; e != null; e = e.getParent()) value += x ? e.getX() : e.getY();
        return value;
    }

    /** A touch at camera coordinates, sent to the render surface. */
    static void touch(Activity activity, int action, float x, float y) {
        View surface = get(activity, "mRenderSurfaceView");
        // Each activity keeps its own camera size, which is chosen by the activity's class.
        float cameraWidth = activity instanceof MainActivity ? MainActivity.CAMERA_WIDTH : JewelMazeActivity.CAMERA_WIDTH;
        float cameraHeight = activity instanceof MainActivity ? MainActivity.CAMERA_HEIGHT : JewelMazeActivity.CAMERA_HEIGHT;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                x * surface.getWidth() / cameraWidth, y * surface.getHeight() / cameraHeight, 0);
        surface.dispatchTouchEvent(event);
        // The event is returned to the pool only after dispatch has finished with it.
        event.recycle();
    }

    JewelSprite jewel(int row, int column) {
        JewelSprite[][] jewels = get(game, "jewelSprites");
        return jewels[row][column];
    }

    BlockSprite block(int row, int column) {
        // Blocks are layer 1's children in row order, 7 to a row, so (2,3) is child 17.
        return (BlockSprite) layer(1).getChildByIndex(row * 7 + column);
    }

    Entity layer(int index) {
        return (Entity) get(game, "gameScene", Scene.class).getChildByIndex(index);
    }

    /** Touches the first cell, drags through the others and lets go; returns the selection's size before letting go. */
    int drag(List<int[]> cells) {
        Rect[][] points = get(game, "points");
        for (int i = 0; i < cells.size(); i++) {
            Rect point = points[cells.get(i)[0]][cells.get(i)[1]];
            // The first cell gets the down and the rest get moves, each at the centre of that
            // cell's Rect in camera units.
            touch(activity, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, point.centerX(), point.centerY());
        }
        // The size is read before the up, which ends the drag.
        int size = Player.<List<?>>get(game, "selectedJewels").size();
        // The up lands at (0,0), not on the last cell.
        touch(activity, MotionEvent.ACTION_UP, 0, 0);
        return size;
    }

    int score() {
        return get(game, "score");
    }

    float time() {
        return get(game, "time");
    }

    /** How many jewels on the board have the type. */
    int count(int type) {
        int count = 0;
        for (int r = 0; r < 8; r++)
            for (int c = 0; c < 7; c++) count += jewel(r, c).getType() == type ? 1 : 0;
        return count;
    }

    /** Gives the jewels at these cells the type, in the sprite and in the board the game keeps. */
    void paint(int type, List<int[]> cells) {
        int[][] grids = get(game, "grids");
        for (int[] cell : cells) {
            jewel(cell[0], cell[1]).setType(type);
            // grids stores one more than the type, so type 0 is stored as 1.
            grids[cell[0]][cell[1]] = type + 1;
        }
    }

    /** The cells from row `from` down a column. */
    static List<int[]> column(int column, int from, int count) {
        List<int[]> cells = new ArrayList<>();
        for (int r = from; r < from + count; r++) cells.add(new int[] {r, column});
        return cells;
    }

    /** Leaves a board where no two neighbours share a type. */
    void paintNoLink() {
        for (int r = 0; r < 8; r++)
            for (int c = 0; c < 7; c++)
                if (jewel(r, c) != null) paint((c + 2 * r) % 5, column(c, r, 1));
    }

    /** Every block but the one at row, column is cracked to strength 1. */
    void leaveOneBlock(int row, int column, int strength) {
        for (int r = 0; r < 8; r++)
            for (int c = 0; c < 7; c++) block(r, c).setType(r == row && c == column ? strength : 1);
    }

    static boolean neighbours(int row, int column, int otherRow, int otherColumn) {
        int dr = otherRow - row;
        int dc = Math.abs(otherColumn - column);
        // Cells in the same column touch only in adjacent rows.
        if (dc == 0) return Math.abs(dr) == 1;
        // An adjacent column touches at the same row and one more row: the row above for an even
        // column and the row below for an odd one. So (2,2) touches (1,3), and (2,3) touches
        // (3,4).
        return dc == 1 && (dr == 0 || dr == ((column & 1) == 0 ? -1 : 1));
    }

    /** A path of same-type jewels of exactly the given length through hex neighbours, or null. */
    List<int[]> chain(int length) {
        // Tries start cells in row order and returns the first path found.
        for (int r = 0; r < 8; r++)
            for (int c = 0; c < 7; c++) {
                List<int[]> path = new ArrayList<>();
                if (extend(path, r, c, length)) return path;
            }
        return null;
    }

    private boolean extend(List<int[]> path, int r, int c, int length) {
        JewelSprite jewel = jewel(r, c);
        // Rejects empty cells, special types above 4, and jewels already detached from the scene.
        if (jewel == null || jewel.getType() > 4 || jewel.getParent() == null) return false;
        if (!path.isEmpty() && jewel(path.get(0)[0], path.get(0)[1]).getType() != jewel.getType()) return false;
        // A cell may appear only once in the path.
        for (int[] cell : path) if (cell[0] == r && cell[1] == c) return false;
        path.add(new int[] {r, c});
        if (path.size() == length) return true;
        // Scans the surrounding 3 by 3 cells, and neighbours() keeps only the six hex neighbours.
        for (int r2 = r - 1; r2 <= r + 1; r2++)
            for (int c2 = c - 1; c2 <= c + 1; c2++)
                if (r2 >= 0 && r2 < 8 && c2 >= 0 && c2 < 7 && neighbours(r, c, r2, c2) && extend(path, r2, c2, length))
                    return true;
        // Backtracks, removing this cell so the caller can try another branch.
        path.remove(path.size() - 1);
        return false;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object object, String name) {
        // Climbs the superclass chain, so fields declared on a base class, such as the engine's,
        // are found too.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // The field was not found on any class in the chain.
        throw new AssertionError("no field " + name);
    }

    static <T> T get(Object object, String name, Class<T> type) {
        return type.cast(get(object, name));
    }

    static void set(Object object, String name, Object value) {
        try {
            // Looks only at the object's own class, so unlike get it does not find inherited
            // fields.
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(object, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
