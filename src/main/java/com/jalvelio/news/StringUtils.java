/*
 * Null-safe emptiness checks; isBlank also treats whitespace-only text, such as "  ", as empty.
 */
package com.jalvelio.news;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
