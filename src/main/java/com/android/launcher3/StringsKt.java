/*
 * Replaces text in a string, optionally ignoring case.
 */
package com.android.launcher3;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringsKt {

    /**
     * Replaces every occurrence of oldValue. Bit 4 of mask marks ignoreCase as left at its
     * default, false.
     */
    public static String replace$default(String receiver, String oldValue, String newValue,
                                         boolean ignoreCase, int mask) {
        // The case-insensitive path is taken only when ignoreCase is true and the mask bit is
        // clear. A set bit forces plain case-sensitive replacement.
        if (ignoreCase && (mask & 4) == 0) {
            // LITERAL makes oldValue match as plain text. quoteReplacement keeps "$" and "\" in
            // newValue literal, so replacing "ab" with "$1" in "xAby" gives "x$1y".
            return Pattern.compile(oldValue, Pattern.LITERAL | Pattern.CASE_INSENSITIVE)
                    .matcher(receiver).replaceAll(Matcher.quoteReplacement(newValue));
        }
        return receiver.replace(oldValue, newValue);
    }

}
