package com.jalvelio.common.channel;

import java.io.Closeable;
import java.io.IOException;
import java.util.UUID;

/**
 * Reads big-endian values. A string is a 16-bit byte length then its UTF-8 bytes, a string array
 * a 16-bit count then its strings, a UUID 16 bytes with the most significant half first, and a
 * large byte array a 32-bit length then its bytes.
 */
public interface DataInput
        extends Closeable
{
    /**
     * Each read advances past the value it returns.
     */
    byte readInt8()
            throws IOException;

    short readInt16()
            throws IOException;

    int readInt32()
            throws IOException;

    long readInt64()
            throws IOException;

    UUID readUuid()
            throws IOException;

    /**
     * A length of zero yields an empty string.
     */
    String readString()
            throws IOException;

    String[] readStringArray()
            throws IOException;

    /**
     * The 32-bit length allows arrays longer than a string's 16-bit limit.
     */
    byte[] readLargeByteArray()
            throws IOException;
}
