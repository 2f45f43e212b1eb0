/*
 * Path helpers: a matcher for '*' and '?' wildcard patterns, and a splitter that breaks a path
 * into its non-empty '/' segments. For a pattern with stars, the matcher checks the literal prefix
 * before the first '*', then the literal suffix after the last '*', then finds each middle run at
 * its leftmost place in what remains.
 */
package path;

import java.util.ArrayList;
import java.util.StringTokenizer;

public final class Wildcards {
    /**
     * Shared zero-length array: splitSegments returns it for null or segment-free input and also
     * uses it as the toArray template.
     */
    public static final String[] EMPTY_ARRAY = new String[0];

    // Matches str against a pattern in which '*' stands for any run of characters and '?' for a single one.
    public static boolean matches(String pattern, String str) {
        char[] patternChars = pattern.toCharArray();
        char[] strChars = str.toCharArray();
        int patternEnd = patternChars.length - 1;
        int strEnd = strChars.length - 1;
        // The loop only decides whether any '*' exists. The first '*' found takes the wildcard
        // path, which always returns, so a pattern without '*' falls through to the fixed-length
        // compare.
        for (char c : patternChars) {
            if (c == '*') {
                // patternEnd 0 here means the whole pattern is the single "*", which matches any
                // string, including the empty one.
                if (patternEnd == 0) {
                    return true;
                }
                int patternStart = 0;
                int strStart = 0;
                while (patternChars[patternStart] != '*' && strStart <= strEnd) {
                    char current = patternChars[patternStart];
                    if (current != '?' && current != strChars[strStart]) {
                        return false;
                    }
                    patternStart++;
                    strStart++;
                }
                // If the string ran out inside the prefix, the match holds only when every pattern
                // character left is '*': "ab*" against "ab" is true, "abc*" against "ab" is false.
                if (strStart > strEnd) {
                    while (patternStart <= patternEnd) {
                        if (patternChars[patternStart] != '*') {
                            return false;
                        }
                        patternStart++;
                    }
                    return true;
                }
                // Walks both ends leftward until the last '*'. For "a*cd" against "abcd", this
                // leaves patternEnd on the '*' and strEnd on 'b'.
                while (patternChars[patternEnd] != '*' && strStart <= strEnd) {
                    char last = patternChars[patternEnd];
                    if (last != '?' && last != strChars[strEnd]) {
                        return false;
                    }
                    patternEnd--;
                    strEnd--;
                }
                if (strStart > strEnd) {
                    while (patternStart <= patternEnd) {
                        if (patternChars[patternStart] != '*') {
                            return false;
                        }
                        patternStart++;
                    }
                    return true;
                }
                // Both patternStart and patternEnd now sit on a '*'. Each pass takes the literal
                // run up to the next '*' and finds it in the unmatched part of the string.
                while (patternStart != patternEnd && strStart <= strEnd) {
                    int afterStart = patternStart + 1;
                    int nextStar = afterStart;
                    while (true) {
                        if (nextStar > patternEnd) {
                            nextStar = -1;
                            break;
                        }
                        if (patternChars[nextStar] == '*') {
                            break;
                        }
                        nextStar++;
                    }
                    // Adjacent stars such as "**" hold no literal run, so the scan just moves on
                    // to the second star.
                    if (nextStar == afterStart) {
                        patternStart = afterStart;
                    } else {
                        // segmentLength counts the characters strictly between the two stars.
                        // Offsets are tried from 0 up to remaining minus that length, so the
                        // window never passes strEnd.
                        int segmentLength = (nextStar - patternStart) - 1;
                        int remaining = (strEnd - strStart) + 1;
                        int found = -1;
                        int offset = 0;
                        search:
                        while (offset <= remaining - segmentLength) {
                            for (int k = 0; k < segmentLength; k++) {
                                char expected = patternChars[patternStart + k + 1];
                                if (expected != '?' && expected != strChars[strStart + offset + k]) {
                                    offset++;
                                    continue search;
                                }
                            }
                            found = strStart + offset;
                            break;
                        }
                        // The leftmost hit is taken, and a run absent from the remaining text
                        // fails the whole match. For "*ab*" against "xaby", "ab" is found at index
                        // 1 and strStart moves to 3.
                        if (found == -1) {
                            return false;
                        }
                        strStart = found + segmentLength;
                        patternStart = nextStar;
                    }
                }
                while (patternStart <= patternEnd) {
                    if (patternChars[patternStart] != '*') {
                        return false;
                    }
                    patternStart++;
                }
                return true;
            }
        }
        // Without '*', the lengths must be equal and each character must match or be '?': "a?c"
        // matches "abc" but not "abcd", and an empty pattern matches only an empty string.
        if (patternEnd != strEnd) {
            return false;
        }
        for (int k = 0; k <= patternEnd; k++) {
            char expected = patternChars[k];
            if (expected != '?' && expected != strChars[k]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the non-empty parts between slashes, in order: "/a//b/" gives ["a", "b"], while null
     * or "///" gives the shared EMPTY_ARRAY.
     */
    public static String[] splitSegments(String path) {
        String[] empty = EMPTY_ARRAY;
        if (path != null) {
            StringTokenizer tokenizer = new StringTokenizer(path, "/");
            ArrayList segments = new ArrayList();
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                if (token.length() > 0) {
                    segments.add(token);
                }
            }
            if (!segments.isEmpty()) {
                return (String[]) segments.toArray(empty);
            }
        }
        return empty;
    }
}
