/*
 * Shared string constants: two category labels and one key name.
 */
package com.norvinix.casiits.castutils;

public class ConstantD {

    public static final String CAST_GAMES_D = "Games";
    public static final String CAST_VIDEOS_D  = "Videos";
    public static final String IS_FROM_D  = "IsFrom";
}
