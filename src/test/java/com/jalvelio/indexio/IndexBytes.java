/*
 * Writes an index into a fixed 1024-byte array with ByteBufferDataOutput, following the layout
 * that AbstractIndexReader documents. The constructor writes the header, mark and entry append
 * parts in call order, and footer ends the index and returns the whole array, trailing zeros
 * included.
 */
package com.jalvelio.indexio;

import com.jalvelio.common.channel.ByteBufferDataOutput;
import com.google.common.base.Charsets;

/**
 * Writes an index for the tests and the example.
 */
public final class IndexBytes
{
    private final byte[] array = new byte[1024];
    private final ByteBufferDataOutput output = new ByteBufferDataOutput(array);

    public IndexBytes(String... indexPath)
    {
        output.writeStringArray(indexPath);
    }

    public IndexBytes mark(IndexEntryType type)
    {
        output.writeInt8((byte) type.ordinal());
        return this;
    }

    /**
     * A link's target, then extra keys and values in turn.
     */
    public IndexBytes entry(IndexEntryType type, String name, int id, String... strings)
    {
        mark(type).string(name);
        output.writeInt32(id);
        if (type == IndexEntryType.LINK) {
            // A LINK needs at least one string, its target.
            string(strings[0]);
        }
        // The strings after the target are key-value pairs: a LINK with ../a, size, 9 gives the
        // count (3 - 1) / 2 = 1.
        return extra(strings, (type == IndexEntryType.LINK) ? 1 : 0);
    }

    public byte[] footer(String... extra)
    {
        return mark(IndexEntryType.END_OF_ENTRIES).extra(extra, 0).array;
    }

    private IndexBytes extra(String[] strings, int from)
    {
        output.writeInt32((strings.length - from) / 2);
        for (int i = from; i < strings.length; i++) {
            string(strings[i]);
        }
        return this;
    }

    private IndexBytes string(String value)
    {
        byte[] data = value.getBytes(Charsets.UTF_8);
        output.writeInt16((short) data.length);
        output.writeData(data);
        return this;
    }
}
