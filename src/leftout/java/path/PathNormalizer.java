/*
 * Normalizes a URL path segment by segment and copies the input only when needed. No StringBuilder
 * exists until some segment must change; the untouched prefix is then copied once and edits
 * continue from there. Null or empty input, and output that ends up empty, both yield "/". Input
 * needing no change is returned as the same string.
 */
package path;

import config.TracerConfig;

import normalizer.Normalizer;

// Replaces path segments that contain digits with '?'; short version segments such as "v2" are kept.
public final class PathNormalizer extends Normalizer {
    @Override
    public final String normalize(String str) {
        int end;
        int strLength;
        if (str == null || (strLength = str.length()) == 0) {
            return "/";
        }
        // With keepWhitespace off, whitespace is dropped from segments. With it on, whitespace is
        // kept unless the output so far is empty.
        boolean savePaths = TracerConfig.current.keepWhitespace;
        int start = 0;
        int countdown = 0;
        StringBuilder sb = null;
        while (start < strLength) {
            int indexOf = str.indexOf(47, start);
            // A '/' right at start is skipped here. Once a builder exists, the append below
            // re-adds it, so runs of slashes are preserved.
            if (indexOf == start) {
                start++;
            } else {
                if (indexOf == -1) {
                    end = str.length();
                } else {
                    end = indexOf;
                }
                int segmentLength = end - start;
                // Segments of two or three characters that start with 'v' or 'V' are kept only
                // when the rest is digits; the OR with a space folds case. "v2" stays, and "vx"
                // becomes '?'.
                if (segmentLength <= 3 && segmentLength > 1 && (str.charAt(start) | ' ') == 118) {
                    boolean allDigits = true;
                    for (int k = start + 1; k < end && allDigits; k++) {
                        char charAt = str.charAt(k);
                        if (charAt > '9' || charAt < '0') {
                            allDigits = false;
                        }
                    }
                    if (allDigits) {
                        if (sb != null) {
                            sb.append(str, start, end);
                        }
                    } else {
                        if (sb == null) {
                            sb = new StringBuilder();
                            sb.append(str, 0, start);
                        }
                        sb.append('?');
                    }
                } else {
                    // Marks where this segment begins in the output, so a digit found mid-segment
                    // can cut back to that point and write a single '?'.
                    int segmentStart = sb != null ? sb.length() : start;
                    boolean hasDigit = false;
                    while (start < end && !hasDigit) {
                        char charAt2 = str.charAt(start);
                        // countdown starts at 0 and only decreases, so any digit sets hasDigit.
                        // For example, "/users/123/profile" becomes "/users/?/profile".
                        hasDigit = --countdown < 0 && charAt2 <= '9' && charAt2 >= '0';
                        if (!hasDigit) {
                            boolean isWhitespace = Character.isWhitespace(charAt2);
                            if (isWhitespace) {
                                if (sb == null) {
                                    sb = new StringBuilder();
                                    sb.append(str, 0, start);
                                }
                                if (savePaths && sb.length() > 0) {
                                    sb.append(charAt2);
                                }
                            } else if (sb != null) {
                                sb.append(charAt2);
                            }
                        }
                        start++;
                    }
                    if (hasDigit) {
                        if (sb == null) {
                            sb = new StringBuilder();
                            sb.append(str, 0, segmentStart);
                        }
                        sb.setLength(segmentStart);
                        sb.append('?');
                    }
                }
                start = end + 1;
            }
            if (indexOf != -1 && sb != null) {
                sb.append('/');
            }
        }
        // A builder left empty, as for input made only of whitespace, yields "/".
        return sb == null ? str : sb.length() == 0 ? "/" : sb.toString();
    }
}
