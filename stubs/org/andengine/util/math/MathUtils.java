// Stand-in for AndEngine: MathUtils.
package org.andengine.util.math;

import java.util.Random;

public class MathUtils {
    public static final Random RANDOM = new Random();

    /** From min to max, both included. */
    public static int random(int min, int max) { return min + RANDOM.nextInt(max - min + 1); }
}
