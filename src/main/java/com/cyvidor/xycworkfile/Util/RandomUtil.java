/*
 * Returns random ints from one Random instance shared by all callers.
 */
package com.cyvidor.xycworkfile.Util;

import java.util.Random;

public class RandomUtil {
    private static final Random mRandom = new Random();

    /**
     * min 到 max 之间的随机数（含两端）
     */
    public static int getRandomNum(int min, int max) {
        // Example: min 3 and max 5 give 3 + nextInt(3), which is one of 3, 4 or 5.
        return min + mRandom.nextInt(max - min + 1);
    }
}
