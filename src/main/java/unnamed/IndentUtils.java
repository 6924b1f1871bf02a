/*
 * Removes the common indentation from multi-line text. The text is split into lines, and the
 * leading whitespace of each non-blank line is measured. The smallest of those counts is cut from
 * every kept line, and the kept lines are joined into one string. For example, "  a" and "    b"
 * give indents 2 and 4, so the common indent is 2 and the result lines are "a" and "  b".
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IndentUtils extends ViewUtils {
    /**
     * Removes the smallest common indent of the non-blank lines from every line and drops a blank
     * first and last line.
     */
    public static String trimIndent(String text) {
        List lines = StringUtils.lines(text);
        ArrayList nonBlankLines = new ArrayList<>();

        // Filter out blank lines.
        Iterator iterator = lines.iterator();
        while (iterator.hasNext()) {
            Object line = iterator.next();
            // Blank lines are left out of the minimum so they cannot force the common indent to 0.
            if (!StringUtils.isBlank((String) line)) {
                nonBlankLines.add(line);
            }
        }

        // Count the leading whitespace of each remaining line.
        ArrayList indents = new ArrayList<>(CollectionSizes.sizeOrDefault(nonBlankLines));
        int size = nonBlankLines.size();
        int index = 0;
        int position = 0;
        while (position < size) {
            Object item = nonBlankLines.get(position);
            position++;
            String line = (String) item;
            int length = line.length();
            int indent = 0;
            while (true) {
                // If no non-whitespace character is found, the whole line length counts as its
                // indent.
                if (indent >= length) {
                    indent = -1;
                    break;
                }
                if (!ComposeUtils.isWhitespace(line.charAt(indent))) {
                    break;
                }
                indent++;
            }
            if (indent == -1) {
                indent = line.length();
            }
            indents.add(Integer.valueOf(indent));
        }

        // Find the smallest indent.
        Iterator indentIterator = indents.iterator();
        Comparable smallest;
        // With no non-blank lines the minimum is null, and the common indent falls back to 0.
        if (!indentIterator.hasNext()) {
            smallest = null;
        } else {
            smallest = (Comparable) indentIterator.next();
            while (indentIterator.hasNext()) {
                Comparable candidate = (Comparable) indentIterator.next();
                if (smallest.compareTo(candidate) > 0) {
                    smallest = candidate;
                }
            }
        }
        Integer minIndent = (Integer) smallest;
        int commonIndent;
        if (minIndent != null) {
            commonIndent = minIndent;
        } else {
            commonIndent = 0;
        }

        int length = text.length();
        lines.size();
        int lastIndex = lines.size() - 1;
        ArrayList trimmedLines = new ArrayList<>();
        for (Object item : lines) {
            int nextIndex = index + 1;
            // The index is checked for going negative through int overflow before it is used.
            if (index < 0) {
                CollectionUtils.throwIndexOverflow();
                throw null;
            }
            String line = (String) item;
            String trimmed;
            // Only a blank first or last line is dropped; blank lines in the middle are kept.
            if (index != 0 && index != lastIndex || !StringUtils.isBlank(line)) {
                if (commonIndent < 0) {
                    Errors.illegalArgument(Utils.formatWithNumber(commonIndent, "Requested character count ", " is less than zero."));
                    return null;
                }
                int dropCount = line.length();
                // At most the line's own length is cut, so a short blank middle line becomes empty
                // instead of failing.
                if (commonIndent <= dropCount) {
                    dropCount = commonIndent;
                }
                trimmed = line.substring(dropCount);
            } else {
                trimmed = null;
            }
            if (trimmed != null) {
                trimmedLines.add(trimmed);
            }
            index = nextIndex;
        }
        // The builder is presized to the input length, which the output cannot exceed.
        StringBuilder builder = new StringBuilder(length);
        CollectionOps.joinTo(trimmedLines, builder, null, 124);
        return builder.toString();
    }
}
