package com.beldania.common.utils;

import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * A number from 0 to max, both included.
     */
    public static int random(int max) {
        return random(0, max);
    }

    /**
     * A number from min to max, both included; min when max is not above min.
     */
    public static int random(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min + 1);
    }
}
