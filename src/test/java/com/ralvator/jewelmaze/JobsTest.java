/*
 * Plays the whole game under Robolectric from the start screen, with one test per behaviour. Each
 * test builds a Player, which runs MainActivity, taps its buttons and builds JewelMazeActivity
 * from the Intent that Play sent, then advances the main looper to move the game clock. Tests set
 * up conditions by writing the "data" preferences before the Player exists and by repainting
 * jewels and blocks through Player. Results are read from private fields by reflection, from the
 * asset paths the SoundPool shadow recorded, and from the preferences.
 */
package com.ralvator.jewelmaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvator.jewelmaze.util.JewelSprite;
import com.ralvator.util.TextSprite;

import java.util.List;
import java.util.zip.ZipFile;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** One test for each job of the game, played from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * The same file MainActivity reads, so values written here before new Player() are what
     * onCreateResources and the Play button see.
     */
    private static SharedPreferences data() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /**
     * Reports whether the pool was ever asked to play audio/<sound>.ogg, so it can't tell when a
     * sound played or how often.
     */
    private static boolean played(Player player, String sound) {
        SoundPool pool = player.activity.getEngine().getSoundManager().getSoundPool();
        return shadowOf(pool).wasPathPlayed("audio/" + sound + ".ogg");
    }

    /**
     * Returns the number last given to the named TextSprite field, which is the value the HUD
     * shows.
     */
    private static int number(Object owner, String name) {
        return Player.get(owner, name, TextSprite.class).getNumber();
    }

    private static int state(Player player) {
        return player.game.gameState;
    }

    private static boolean interstitialLoaded(Player player) {
        return Player.get(player.activity, "interstitial", InterstitialAd.class).isLoaded();
    }

    /**
     * Sends only the ACTION_DOWN half of a Back press, straight to onKeyDown.
     */
    private static void back(Player player) {
        player.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Makes the jewels of a column one type and drags through them. */
    private static void chainDown(Player player, int column, int length) {
        // Takes the cells from row 1 down the column, so a length of 3 uses rows 1 to 3.
        List<int[]> cells = Player.column(column, 1, length);
        player.paint(column == 0 ? 1 : 0, cells);
        player.drag(cells);
    }

    /** Cracks the last block of strength 2 with a chain of three and runs the clock to the panel. */
    private static void win(Player player) {
        // Leaves every block at strength 1 except (2,3) at strength 2. The chain down column 3,
        // rows 1 to 3, passes over (2,3) and cracks it to 1, and the 3000 ms run lets the panel
        // appear.
        player.leaveOneBlock(2, 3, 2);
        chainDown(player, 3, 3);
        player.run(3000);
    }

    @Test
    public void startReadsSettingsAndPlaysMusic() {
        // Effects are stored off, and the music key is left unset so it defaults to on.
        data().edit().putBoolean("effect", false).commit();
        Player player = new Player();
        assertEquals(480, MainActivity.CAMERA_WIDTH);
        // The default test screen is not as tall as 480:854, so the camera keeps 720.
        assertEquals(720, MainActivity.CAMERA_HEIGHT);
        assertFalse(MainActivity.effectState);
        assertTrue(MainActivity.musicState);
        // onResumeGame ran during setup with the music switch on, which is why the music is
        // already playing.
        assertTrue(MainActivity.backMusic.isPlaying());
        assertTrue(MainActivity.backMusic.isLooping());
        // The three children are the Play, music and effect buttons.
        assertEquals(3, Player.scene(player.main).getChildCount());
    }

    @Test
    public void playOpensTheHighestUnlockedLevel() {
        data().edit().putInt("toplevel", 3).commit();
        Player player = new Player().play();
        assertEquals(3, player.activity.currLevel);
        assertEquals(3, number(player.game, "levelString"));
    }

    @Test
    public void levelStartBuildsTheBoardAndStartsPlay() {
        data().edit().putInt("topScore1", 1234).commit();
        Player player = new Player().open();
        // Play has not started 1000 ms after opening (state -1), but it has by 1200 ms, which is
        // why Player.play runs 1200 ms.
        player.run(1000);
        assertEquals(-1, state(player));
        assertFalse(played(player, "fallover"));
        player.run(200);
        assertEquals(0, state(player));
        assertTrue(played(player, "fallover"));
        assertEquals(View.GONE, player.activity.findViewById(R.id.loadingImage).getVisibility());
        // getLevel gives the block strength for each of the 8 by 7 cells.
        int[][] data = player.activity.getLevel(1);
        for (int r = 0; r < 8; r++)
            for (int c = 0; c < 7; c++) {
                JewelSprite jewel = player.jewel(r, c);
                // Ordinary jewels have types 0 to 4; the specials in later tests are 5 and 6.
                assertTrue(jewel.getType() >= 0 && jewel.getType() < 5);
                // Layer 2 holds the jewels and layer 1 holds the blocks.
                assertSame(player.layer(2), jewel.getParent());
                assertEquals(data[r][c], player.block(r, c).getType());
            }
        assertEquals(1, number(player.game, "levelString"));
        assertEquals(0, number(player.game, "scoreString"));
        assertEquals(1234, number(player.game, "bestScoreString"));
        // The clock starts at 120 seconds, allowing up to half a second of drift.
        assertEquals(120f, player.time(), 0.5f);
    }

    @Test
    public void chainClearsCracksAndRefills() {
        Player player = new Player().play();
        List<int[]> chain = player.chain(3);
        int[] first = chain.get(0);
        JewelSprite cleared = player.jewel(first[0], first[1]);
        int[] strengths = new int[3];
        for (int i = 0; i < 3; i++) strengths[i] = player.block(chain.get(i)[0], chain.get(i)[1]).getType();
        player.drag(chain);
        // Right after an accepted drag the state is 1, and it returns to 0 once the clear and
        // refill finish.
        assertEquals(1, state(player));
        player.run(1000);
        assertTrue(played(player, "merge0"));
        // Three jewels score 3×3×10 = 90.
        assertEquals(90, player.score());
        assertNull(cleared.getParent());
        for (int i = 0; i < 3; i++)
            assertEquals(Math.max(1, strengths[i] - 1), player.block(chain.get(i)[0], chain.get(i)[1]).getType());
        for (int r = 0; r < 8; r++)
            for (int c = 0; c < 7; c++) assertSame(player.layer(2), player.jewel(r, c).getParent());
        assertEquals(0, state(player));

        // A one-jewel drag is rejected: the "wrong" sound plays, the selection is emptied and the
        // score stays the same.
        player.drag(chain.subList(0, 1));
        player.run(100);
        assertTrue(played(player, "wrong"));
        assertEquals(0, ((List<?>) Player.get(player.game, "selectedJewels")).size());
        assertEquals(90, player.score());
    }

    @Test
    public void longChainsLeaveSpecialJewels() {
        Player player = new Player().play();
        chainDown(player, 0, 5);
        player.run(1000);
        // Going by these expected sums, a chain of five scores 4×4×10 + 50 = 210 and a chain of
        // six scores 5×5×10 + 100 = 350, for a total of 560.
        assertEquals(4 * 4 * 10 + 50, player.score());
        chainDown(player, 2, 6);
        player.run(1000);
        assertEquals(210 + 5 * 5 * 10 + 100, player.score());
        // The chain of five leaves one type 6 jewel and the chain of six leaves one type 5 jewel,
        // as the next two tests use.
        assertEquals(1, player.count(6));
        assertEquals(1, player.count(5));
    }

    @Test
    public void bombClearsItsNeighbours() {
        Player player = new Player().play();
        chainDown(player, 3, 5);
        player.run(1000);
        int row = -1;
        // After the refill, the bomb left by the chain of five is somewhere in rows 1 to 5 of
        // column 3; this loop finds it.
        for (int r = 1; r < 6; r++) if (player.jewel(r, 3).getType() == 6) row = r;
        JewelSprite bomb = player.jewel(row, 3);
        JewelSprite below = player.jewel(row + 1, 3);
        int before = player.score();
        // Unlike an ordinary jewel, the bomb alone is a valid drag, and it adds 500 at once.
        player.drag(Player.column(3, row, 1));
        assertEquals(before + 500, player.score());
        // At 575 ms the bomb shows tile 8 and its neighbour is still on the board; by 775 ms both
        // are gone.
        player.run(575);
        assertEquals(8, bomb.getCurrentTileIndex());
        assertSame(player.layer(2), below.getParent());
        player.run(200);
        assertTrue(played(player, "bomb"));
        assertNull(bomb.getParent());
        assertNull(below.getParent());
        // Seven cleared jewels at 20 points each add 140.
        assertEquals(before + 500 + 7 * 20, player.score());
    }

    @Test
    public void rayClearsEveryJewelOfTheTargetColour() {
        Player player = new Player().play();
        chainDown(player, 3, 6);
        player.run(1000);
        int row = -1;
        for (int r = 1; r < 7; r++) if (player.jewel(r, 3).getType() == 5) row = r;
        // Painting the jewel below the ray makes type 4 the target; the count taken next includes
        // this painted jewel.
        player.paint(4, Player.column(3, row + 1, 1));
        int targets = player.count(4);
        int before = player.score();
        player.drag(List.of(new int[] {row, 3}, new int[] {row + 1, 3}));
        // A two-cell drag from the ray to its target adds 1000 at once.
        assertEquals(before + 1000, player.score());
        player.run(240);
        // Points then arrive 20 at a time, one every 240 ms, for targets + 1 steps in all.
        assertEquals(before + 1000 + 20, player.score());
        assertTrue(played(player, "ray"));
        player.run(240 * targets);
        assertEquals(before + 1000 + 20 * (targets + 1), player.score());
        player.run(1000);
        for (int r = 0; r < 8; r++)
            for (int c = 0; c < 7; c++) assertNotNull(player.jewel(r, c).getParent());
    }

    @Test
    public void noMoveLeftRerollsTheBoard() {
        Player player = new Player().play();
        player.paintNoLink();
        // State 5 makes the game look for a move; with none left it goes to -1 and plays "nolink".
        player.game.gameState = 5;
        player.run(50);
        assertEquals(-1, state(player));
        assertTrue(played(player, "nolink"));
        player.run(400);
        // The jewel layer slides off during the reroll and is back at (0,0) once play resumes.
        assertTrue(player.layer(2).getX() > 0);
        player.run(2000);
        assertEquals(0f, player.layer(2).getX(), 0f);
        assertEquals(0f, player.layer(2).getY(), 0f);
        assertEquals(0, state(player));
    }

    @Test
    public void winShowsThePanelAndUnlocksTheNextLevel() {
        Player player = new Player().play();
        win(player);
        JewelMazeActivity activity = player.activity;
        // The total is the score plus 1000 for each whole second left; for example, 117.4 seconds
        // left gives 90 + 117000.
        int total = 90 + (int) player.time() * 1000;
        assertSame(activity.overScene, player.game.gameScene.getChildScene());
        assertEquals(90, activity.currScore.getNumber());
        assertEquals(total - 90, activity.timeBonus.getNumber());
        assertEquals(total, activity.totalScore.getNumber());
        assertEquals(total, activity.bestScore.getNumber());
        assertTrue(played(player, "win"));
        assertTrue(activity.star3Sprite.isVisible());
        assertTrue(activity.nextButton.isVisible() && activity.resetButton.isVisible() && activity.backButton.isVisible());
        // On the default screen, winning loads no interstitial.
        assertFalse(interstitialLoaded(player));
        // Winning level 1 unlocks level 2 and stores the total as both topScore1 and currScore1.
        assertEquals(2, data().getInt("toplevel", 0));
        assertEquals(total, data().getInt("topScore1", 0));
        assertEquals(total, data().getInt("currScore1", 0));
    }

    @Test
    public void loseShowsZeroesWhenTheClockRunsOut() {
        data().edit().putInt("topScore1", 777).commit();
        Player player = new Player().play();
        // 121 seconds outlasts the 120-second clock, so the game reaches state 8.
        player.run(121000);
        JewelMazeActivity activity = player.activity;
        assertEquals(8, state(player));
        assertSame(activity.overScene, player.game.gameScene.getChildScene());
        assertEquals(0, activity.currScore.getNumber() + activity.timeBonus.getNumber() + activity.totalScore.getNumber());
        // Losing leaves the stored best score shown unchanged.
        assertEquals(777, activity.bestScore.getNumber());
        assertTrue(played(player, "lose"));
        // After a loss only reset and back are offered.
        assertFalse(activity.nextButton.isVisible());
        assertTrue(activity.resetButton.isVisible() && activity.backButton.isVisible());
        assertFalse(interstitialLoaded(player));
    }

    @Test
    public void panelButtonsGoOn() {
        Player player = new Player().play();
        win(player);
        player.tap(player.activity, (Sprite) player.activity.nextButton);
        // Next loads level 2, closes the panel and is playing again within 2300 ms.
        player.run(2300);
        assertEquals(2, player.activity.currLevel);
        assertFalse(player.game.gameScene.hasChildScene());
        assertEquals(0, state(player));

        win(player);
        player.tap(player.activity, (Sprite) player.activity.resetButton);
        player.run(1800);
        assertEquals(2, player.activity.currLevel);
        assertEquals(0, player.score());
        // Reset replays the same level with the score at 0; at 1800 ms it is still in state -1,
        // and it is playing by 2300 ms.
        assertEquals(-1, state(player));
        player.run(500);
        assertEquals(0, state(player));

        win(player);
        player.tap(player.activity, (Sprite) player.activity.backButton);
        player.run(200);
        assertTrue(player.activity.isFinishing());
    }

    @Test
    public void backPausesAndResumeGoesOn() {
        // This activity is only constructed, not set up, and it still consumes Back.
        JewelMazeActivity loading = Robolectric.buildActivity(JewelMazeActivity.class).get();
        assertTrue(loading.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Player player = new Player().play();
        back(player);
        float time = Player.get(player.game, "time");
        player.run(3000);
        // While the game is paused the clock does not move, so time is the same after 3000 ms.
        assertEquals(time, player.time(), 0f);
        assertFalse(MainActivity.backMusic.isPlaying());
        assertSame(player.activity.pauseScene, player.game.gameScene.getChildScene());
        assertFalse(interstitialLoaded(player));
        // Child 1 of the pause scene resumes the game, and child 2, used below, leaves it.
        player.tap(player.activity, (Sprite) player.activity.pauseScene.getChildByIndex(1));
        player.run(300);
        assertFalse(player.game.gameScene.hasChildScene());
        assertTrue(MainActivity.backMusic.isPlaying());
        // Resuming from pause loads an interstitial and the clock runs again.
        assertTrue(interstitialLoaded(player));
        assertTrue(player.time() < time);

        back(player);
        player.tap(player.activity, (Sprite) player.activity.pauseScene.getChildByIndex(2));
        player.run(300);
        assertTrue(MainActivity.backMusic.isPlaying());
        assertTrue(player.activity.isFinishing());
    }

    @Test
    public void soundSwitchesSilenceTheNextGame() {
        Player player = new Player();
        // Children 1 and 2 of the start scene are the music and effect switches.
        player.tap(player.main, Player.button(player.main, 1));
        player.tap(player.main, Player.button(player.main, 2));
        assertFalse(data().getBoolean("music", true));
        assertFalse(data().getBoolean("effect", true));
        assertFalse(MainActivity.backMusic.isPlaying());
        player.play();
        assertFalse(MainActivity.backMusic.isPlaying());
        player.drag(player.chain(3));
        player.run(1000);
        assertEquals(90, player.score());
        // With effects off, none of the game's sounds play, while scoring is unchanged.
        assertFalse(played(player, "fallover") || played(player, "select") || played(player, "merge0"));
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    public void tallScreensGetABannerAndEveryLevelLoadsAnInterstitial() {
        Player player = new Player().play();
        // A 320x640 dp screen gives 640*480 = 307200 >= 320*854 = 273280, so the camera is 854
        // high.
        assertEquals(854, JewelMazeActivity.CAMERA_HEIGHT);
        ViewGroup content = player.activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AdView);
        assertTrue(interstitialLoaded(player));
        assertEquals(114, Game.OFFSET_Y);
    }

    @Test
    public void integrityCheckLogsTheDexCrc() throws Exception {
        Player player = new Player().play();
        ShadowLog.clear();
        // The check logs under the "verification" tag somewhere within 26 seconds of play.
        player.run(26000);
        long crc;
        try (ZipFile apk = new ZipFile(player.activity.getPackageCodePath())) {
            crc = apk.getEntry("classes.dex").getCrc();
        }
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("verification"))
            logged |= item.msg.equals("classes.dexcrc=" + crc);
        assertTrue(logged);
        // The test expects the APK's dex CRC to differ from the number held in str_str.
        assertTrue(crc != Long.parseLong(player.activity.getString(R.string.str_str)));
    }

    @Test
    public void hudCountsTheScoreUpAndShrinksTheTimeBar() {
        Player player = new Player().play();
        Sprite bar = Player.get(player.game, "timeBar");
        float full = Player.get(bar, "width");
        player.drag(player.chain(3));
        player.run(100);
        int shown = number(player.game, "scoreString");
        // The shown score counts up toward the real one: after 100 ms it sits between 0 and 90.
        assertTrue(shown > 0 && shown < 90);
        player.run(2000);
        assertEquals(90, number(player.game, "scoreString"));
        player.run(30000);
        float time = Player.get(player.game, "time");
        // The bar's width is its full width times the seconds left out of 120, so 30 seconds on it
        // is below 80%.
        assertEquals(full * time / 120, bar.getWidth(), 0.5f);
        assertTrue(bar.getWidth() < full * 0.8f);
    }
}
