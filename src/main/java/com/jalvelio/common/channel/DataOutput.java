/*
 * Declares the writes that match DataInput's reads, and is closeable like it; a single string has
 * no method of its own, so callers write its 16-bit length and then writeData, as IndexBytes does.
 */
package com.jalvelio.common.channel;

import java.io.Closeable;
import java.io.IOException;
import java.util.UUID;

public interface DataOutput
        extends Closeable
{
    void writeInt8(byte value)
            throws IOException;

    void writeInt16(short value)
            throws IOException;

    void writeInt32(int value)
            throws IOException;

    void writeUuid(UUID value)
            throws IOException;

    void writeStringArray(String[] values)
            throws IOException;

    void writeData(byte[] data)
            throws IOException;
}
