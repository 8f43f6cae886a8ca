/*
 * Small string helpers: a test for null or empty, and int-to-decimal-text conversion.
 */
package com.dalnotra.kmof.util;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String toText(int number) {
        return String.valueOf(number);
    }
}
