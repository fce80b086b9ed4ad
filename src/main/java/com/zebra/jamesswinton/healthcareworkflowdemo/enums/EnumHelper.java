/*
 * Returns one constant of the given enum, chosen uniformly by a single shared Random.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.enums;

import java.util.Random;

/**
 * Picks enum constants at random, each with the same chance.
 */
public class EnumHelper {

    private static final Random RANDOM = new Random();

    public static <T extends Enum<T>> T getRandomEnum(Class<T> enumClass) {
        T[] values = enumClass.getEnumConstants();
        // For three constants, nextInt(3) gives 0, 1 or 2; an enum with no constants makes nextInt
        // throw.
        return values[RANDOM.nextInt(values.length)];
    }
}
