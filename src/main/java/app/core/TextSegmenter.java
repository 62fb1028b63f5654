/*
 * Splits a format string into segments that each start where the compiled pattern matches, parses
 * each segment with FormatDescriptor, and wraps them in a ParsedFormat that takes its data code
 * from the first segment.
 */
package app.core;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextSegmenter {
    private static final Pattern segmentPattern = Pattern.compile(Strings.getString(526));

    private static List<FormatDescriptor> splitSegments(String body, int flags, List<Integer> offsets) throws ErrorCodeException4 {
        int size = offsets.size();
        List<FormatDescriptor> segments = new LinkedList<>();
        // Each segment runs from one match start to the next, and the last runs to the end;
        // matches at 0 and 5 in a 12-character body give [0,5) and [5,12), and text before the
        // first match belongs to no segment.
        for (int index = 0; index < size; index++) {
            segments.add(FormatDescriptor.parse(index == size - 1 ? body.substring(offsets.get(index)) : body.substring(offsets.get(index), offsets.get(index + 1)), flags));
        }
        return segments;
    }

    static Matcher matcher(String body) {
        return segmentPattern.matcher(body);
    }

    static ParsedFormat parse(String body, int flags) throws ErrorCodeException4 {
        if (TextUtils.isEmpty(body)) {
            throw new ErrorCodeException4(-4841);
        }
        Matcher matcher = segmentPattern.matcher(body);
        List<Integer> offsets = new LinkedList<>();
        while (matcher.find()) {
            offsets.add(Integer.valueOf(matcher.start()));
        }
        List<FormatDescriptor> segments = splitSegments(body, flags, offsets);
        FormatDescriptor first = segments.get(0);
        return new ParsedFormat(segments, first.getDataCode(), flags);
    }
}
