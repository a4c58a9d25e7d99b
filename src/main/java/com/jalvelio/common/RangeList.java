package com.jalvelio.common;

import com.google.common.collect.Range;
import com.google.common.collect.RangeSet;
import com.google.common.collect.TreeRangeSet;

import java.io.IOException;
import java.util.OptionalInt;

/**
 * A set of ints built from closed ranges. Overlapping ranges merge in the Guava range set, and
 * contains tests membership across all of them.
 */
public class RangeList
{
    private final RangeSet<Integer> ranges = TreeRangeSet.create();

    private RangeList()
    {
    }

    /**
     * Control 0 ends the list, 1 adds one value, 2 adds a range of two values, from and to
     * inclusive. Each value comes from the value reader, and an empty value ends the list.
     */
    public static RangeList fromStream(BinaryInput input, ValueReader valueReader)
            throws IOException
    {
        RangeList list = new RangeList();
        int control;
        // Example: control 1 with 5, control 2 with 10 and 12, then control 0 gives 5, 10, 11 and
        // 12.
        while ((control = input.readControl()) != 0) {
            if (control != 1 && control != 2) {
                throw new IOException("Invalid range list control: " + control);
            }
            OptionalInt from = valueReader.read(input);
            // Control 1 reuses from as to, giving a one-value range. An empty from skips the
            // second read, so to is empty too and the loop stops.
            OptionalInt to = (control == 2 && from.isPresent()) ? valueReader.read(input) : from;
            if (to.isEmpty()) {
                break;
            }
            // Range.closed throws IllegalArgumentException when from exceeds to, so a reversed
            // pair is never read as empty.
            list.ranges.add(Range.closed(from.getAsInt(), to.getAsInt()));
        }
        return list;
    }

    public boolean contains(int value)
    {
        return ranges.contains(value);
    }

    public interface BinaryInput
    {
        int readControl()
                throws IOException;

        int readInt()
                throws IOException;
    }

    @FunctionalInterface
    public interface ValueReader
    {
        OptionalInt read(BinaryInput input)
                throws IOException;
    }
}
