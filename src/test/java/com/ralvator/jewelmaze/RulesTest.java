/*
 * Checks the game's rules by outcome: which cells may join a chain, what a chain scores and leaves
 * behind, how blocks weaken, when a level is won, when the clock runs, and how stars and saved
 * bests are set. Each test starts a fresh Player, paints jewel types onto chosen cells and drags
 * through them. It then runs the clock with settle until play waits again, and reads score, state,
 * sprites or preferences.
 */
package com.ralvator.jewelmaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.ralvator.jewelmaze.util.BlockSprite;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on, played through the real activities. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private Player p;

    @Test
    public void diagonalNeighboursFollowColumnParity() {
        start(0);
        paint(0, 3, 2, 2, 3, 1, 3, 4, 3, 5, 3);
        // From (3,2) in even column 2, the step to (4,3) is refused, so the selection stays at its
        // first jewel.
        assertEquals("even column: the diagonal below is no neighbour", 1, press(3, 2, 4, 3, 5, 3));
        // Here (2,3) is accepted, and the one-jewel selection before it cleared nothing.
        assertEquals("even column: the diagonal above is", 3, press(3, 2, 2, 3, 1, 3));
        settle();
        assertEquals(90, p.score());
        paint(1, 3, 3, 2, 4, 1, 4, 4, 4, 5, 4);
        // Column 3 mirrors it: from (3,3) the upper diagonal (2,4) is refused and the lower one
        // (4,4) is accepted.
        assertEquals("odd column: the diagonal above is no neighbour", 1, press(3, 3, 2, 4, 1, 4));
        assertEquals("odd column: the diagonal below is", 3, press(3, 3, 4, 4, 5, 4));
        settle();
        assertEquals(180, p.score());
    }

    @Test
    public void chainLengthSetsScoreAndSpecialJewel() {
        start(0);
        int[] gain = {90, 160, 50 + 160, 100 + 250};
        for (int n = 3; n <= 6; n++) {
            // The chain of 6 lies in row 6, and the shorter chains run along row 7 from column 0.
            int row = n == 6 ? 6 : 7, before = p.score(), specials = 0;
            int[] cells = new int[2 * n];
            for (int c = 0; c < n; c++) {
                cells[2 * c] = row;
                cells[2 * c + 1] = c;
            }
            paint(0, cells);
            assertEquals(n, press(cells));
            settle();
            assertEquals("chain of " + n, gain[n - 3], p.score() - before);
            int[][] grids = Player.get(p.game, "grids");
            for (int c = 0; c < n; c++) {
                // A chain of 5 should leave a type 6 jewel and a chain of 6 a type 5, with the
                // grid holding type + 1; -1 makes shorter chains expect none.
                int type = n == 5 ? 6 : n == 6 ? 5 : -1;
                if (p.jewel(row, c).getType() == type && grids[row][c] == type + 1) specials++;
            }
            assertEquals("special jewels left by a chain of " + n, n >= 5 ? 1 : 0, specials);
        }
    }

    @Test
    public void dragBackUndoesOnlyThePreviousJewel() {
        start(0);
        paint(0, 7, 0, 7, 1, 7, 2, 7, 3);
        // Stepping from (7,3) back onto (7,2), the jewel before it, drops (7,3), so three remain.
        assertEquals(3, press(7, 0, 7, 1, 7, 2, 7, 3, 7, 2));
        settle();
        assertEquals("the shorter chain is cleared", 90, p.score());
        paint(1, 7, 0, 7, 1, 6, 1, 7, 2);
        // Returning to (7,0), which is not the previous jewel, stops the drag, so (7,2) is never
        // added.
        assertEquals("an earlier member ends the drag", 3, press(7, 0, 7, 1, 6, 1, 7, 0, 7, 2));
        settle();
        assertEquals(180, p.score());
    }

    @Test
    public void blockLosesOneStrengthPerClear() {
        start(0);
        BlockSprite block = p.block(7, 5);
        // With strength 4, the four clears over it should give 3, 2 and 1, then hold at 1.
        block.setType(4);
        int[] tiles = {9, 18, 27, 27};
        for (int i = 0; i < 4; i++) {
            paint(0, 7, 4, 7, 5, 7, 6);
            press(7, 4, 7, 5, 7, 6);
            p.run(700);
            settle();
            assertEquals(Math.max(1, 3 - i), block.getType());
            assertEquals(tiles[i], block.getCurrentTileIndex());
        }
    }

    @Test
    public void wonOnlyWhenNoBlockAboveOneIsLeft() {
        start(0);
        p.leaveOneBlock(7, 5, 2);
        paint(0, 0, 0, 1, 0, 2, 0);
        press(0, 0, 1, 0, 2, 0);
        settle();
        // State 0 is waiting for input: the strength-2 block still stands, so the level goes on.
        assertEquals("one block at 2 is left", 0, p.game.gameState);
        paint(0, 7, 4, 7, 5, 7, 6);
        press(7, 4, 7, 5, 7, 6);
        settle();
        // Clearing over that block brings it to 1, which counts as gone: state 7, with the over
        // scene as the game scene's child.
        assertEquals(7, p.game.gameState);
        assertSame(p.activity.overScene, p.game.gameScene.getChildScene());
    }

    @Test
    public void clockRunsOnlyWhileWaitingCheckingOrRemoving() {
        start(0);
        float t = p.time();
        p.run(1000);
        assertEquals("waiting", t - 1, p.time(), 0.05);
        p.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertStill("paused", 1000, -1);
        p.tap(p.activity, (Sprite) p.activity.pauseScene.getChildByIndex(1));
        p.run(200);
        t = p.time();
        p.run(500);
        assertEquals("resumed", t - 0.5, p.time(), 0.05);
        paint(0, 7, 4, 7, 5, 7, 6);
        press(7, 4, 7, 5, 7, 6);
        assertStill("falling", 300, 2);
        settle();
        // A lone type 6 jewel is pressed to bomb, and a type 5 is dragged with a type 1 to fire a
        // ray.
        paint(6, 7, 0);
        press(7, 0);
        assertStill("bombing", 400, 4);
        settle();
        paint(5, 7, 0);
        paint(1, 7, 1);
        press(7, 0, 7, 1);
        assertStill("ray", 400, 3);
    }

    @Test
    public void holeInLevelDataHasNoCell() {
        start(9);
        assertEquals(9, p.activity.currLevel);
        assertFalse(p.block(0, 3).isVisible());
        paint(0, 1, 3, 2, 3, 3, 3);
        // The step into the hole at (0,3) is refused, yet the drag goes on from (1,3) to (2,3) and
        // (3,3).
        assertEquals("the hole joins no chain", 3, press(1, 3, 0, 3, 2, 3, 3, 3));
        settle();
        assertEquals(90, p.score());
        assertNull(p.jewel(0, 3));
        assertEquals(-1, Player.<int[][]>get(p.game, "grids")[0][3]);
        assertFalse(p.block(0, 3).isVisible());
        for (int r = 1; r < 4; r++) assertSame(p.layer(2), p.jewel(r, 3).getParent());
    }

    @Test
    public void nextAfterLevel245GoesToLevel1() {
        start(245);
        assertEquals(245, p.activity.currLevel);
        // A lone block at strength 1 already counts as gone, so this clear wins level 245.
        p.leaveOneBlock(0, 0, 1);
        paint(0, 1, 0, 1, 1, 1, 2);
        press(1, 0, 1, 1, 1, 2);
        settle();
        p.run(2100);
        p.tap(p.activity, p.activity.nextButton);
        p.run(300);
        // Next after the last level wraps to 1, and the strength-2 block at (3,0) shows level 1's
        // layout was loaded.
        assertEquals(1, p.activity.currLevel);
        assertEquals(2, p.block(3, 0).getType());
    }

    @Test
    public void starsByTotalAndStoredBestsNeverLowered() {
        start(0);
        prefs().edit().putInt("toplevel", 5).commit();
        // Totals with the stars they should give: 3 from 60000, 2 from 30000, otherwise 1.
        int[][] cases = {{60000, 3}, {59999, 2}, {30000, 2}, {29999, 1}};
        for (int[] c : cases) {
            p.leaveOneBlock(7, 5, 2);
            paint(0, 7, 4, 7, 5, 7, 6);
            // These values make score plus 1000 per whole second left equal c[0]. For 59999 they
            // are 58.5 s and 1909 + 90 = 1999, and 1999 + 58000 = 59999. The half second covers
            // the clock running during the clear.
            Player.set(p.game, "time", c[0] / 1000 - 1 + 0.5f);
            Player.set(p.game, "score", c[0] % 1000 + 1000 - 90);
            press(7, 4, 7, 5, 7, 6);
            settle();
            assertEquals(c[0], p.activity.totalScore.getNumber());
            int stars = 0;
            for (Sprite s : new Sprite[] {p.activity.star1Sprite, p.activity.star2Sprite, p.activity.star3Sprite})
                if (s.isVisible()) stars++;
            assertEquals("stars for " + c[0], c[1], stars);
            // The best stays at the first case's 60000, while the current score follows each
            // total.
            assertEquals(60000, prefs().getInt("topScore1", 0));
            assertEquals(c[0], prefs().getInt("currScore1", 0));
            assertEquals(5, prefs().getInt("toplevel", 0));
            p.run(2100);
            p.tap(p.activity, p.activity.resetButton);
            p.run(2300);
            settle();
        }
    }

    private void start(int topLevel) {
        p = new Player();
        // Stored before play, so the game opens at that level.
        if (topLevel > 0) prefs().edit().putInt("toplevel", topLevel).commit();
        p.play();
        settle();
    }

    private SharedPreferences prefs() {
        return p.main.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /** Runs the clock until play waits for input (or the level is won), at most 4 s. */
    private void settle() {
        for (int i = 0; i < 80 && p.game.gameState != 0 && p.game.gameState != 7; i++) p.run(50);
    }

    /** The clock does not move for `millis` while the game stays in `state` (-1: any). */
    private void assertStill(String message, long millis, int state) {
        p.run(20);
        float t = p.time();
        p.run(millis);
        if (state >= 0) assertEquals(message, state, p.game.gameState);
        assertEquals(message, t, p.time(), 0);
    }

    /** Drags through the cells given as row, column pairs; returns the selection's size before letting go. */
    private int press(int... rc) {
        return p.drag(cells(rc));
    }

    private void paint(int type, int... rc) {
        p.paint(type, cells(rc));
    }

    private static List<int[]> cells(int... rc) {
        List<int[]> cells = new ArrayList<>();
        // Values are taken in pairs, so an odd count throws on the missing column.
        for (int i = 0; i < rc.length; i += 2) cells.add(new int[] {rc[i], rc[i + 1]});
        return cells;
    }
}
