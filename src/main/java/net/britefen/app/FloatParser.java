package net.britefen.app;

import kotlin.text.StringsKt;

/**
 * Reads numbers typed by the user or sent by the scale, such as "72.5" or "725g".
 */
public final class FloatParser {
    private FloatParser() {
    }

    // Null when the text is not a number.
    public static Float parse(String text) {
        // "725g" gives null; use indexOfUnit to split off the unit first.
        return StringsKt.toFloatOrNull(text);
    }

    public static boolean endsWith(String text, String suffix) {
        return text.endsWith(suffix);
    }

    /**
     * Index of the first character that is not part of the number (digits, a point, a leading
     * sign), or -1 when there is none: "725g" gives 3.
     */
    public static int indexOfUnit(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A minus sign counts only at index 0: "-3" gives -1, "3-" gives 1. Any number of
            // points still counts as the number, so parse may still return null.
            if (!Character.isDigit(c) && c != '.' && !(i == 0 && c == '-')) {
                return i;
            }
        }
        // Empty text also gives -1.
        return -1;
    }
}
