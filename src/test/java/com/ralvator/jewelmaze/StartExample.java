package com.ralvator.jewelmaze;

import com.ralvator.jewelmaze.util.JewelSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start example (not part of the suite): opens the game from the start screen and prints the board. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        Player player = new Player().play();
        System.out.printf("level %d, best %d, time %.0f%n", player.activity.currLevel,
                Player.get(player.game, "bestScoreString", com.ralvator.util.TextSprite.class).getNumber(),
                (float) Player.get(player.game, "time"));
        for (int r = 0; r < 8; r++) {
            StringBuilder line = new StringBuilder();
            for (int c = 0; c < 7; c++) {
                JewelSprite jewel = player.jewel(r, c);
                line.append(jewel == null ? " ." : " " + jewel.getType());
            }
            System.out.println(line);
        }
    }
}
