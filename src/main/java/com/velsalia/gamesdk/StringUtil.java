/*
 * Reports whether a string is null or has length zero.
 */
package com.velsalia.gamesdk;

public class StringUtil {
    public static boolean IsNullOrEmpty(String input) {
        if(input == null) return true;
        if(input.isEmpty()) return true;
        return false;
    }
}
