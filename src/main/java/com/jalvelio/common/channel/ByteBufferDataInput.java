/*
 * Reads big-endian values from a byte array wrapped in a ByteBuffer, advancing its position with
 * each read. Every read passes through take, which checks the remaining bytes first and throws
 * EOFException on a short or negative length, so a failed read consumes nothing. Strings and
 * arrays read their length prefix first, then their bytes.
 */
package com.jalvelio.common.channel;

import com.google.common.base.Charsets;

import java.io.EOFException;
import java.nio.ByteBuffer;
import java.util.UUID;

public class ByteBufferDataInput
        implements DataInput
{
    protected final ByteBuffer buffer;

    public ByteBufferDataInput(byte[] data)
    {
        this.buffer = ByteBuffer.wrap(data);
    }

    /**
     * Returns the same buffer once the length is checked; callers then read from its current
     * position.
     */
    private ByteBuffer take(int length)
            throws EOFException
    {
        if (length < 0 || length > buffer.remaining()) {
            throw new EOFException("Cannot read " + length + " bytes at " + buffer.position());
        }
        return buffer;
    }

    @Override
    public byte readInt8()
            throws EOFException
    {
        return take(1).get();
    }

    @Override
    public short readInt16()
            throws EOFException
    {
        return take(2).getShort();
    }

    @Override
    public int readInt32()
            throws EOFException
    {
        return take(4).getInt();
    }

    @Override
    public long readInt64()
            throws EOFException
    {
        return take(8).getLong();
    }

    @Override
    public UUID readUuid()
            throws EOFException
    {
        // Java evaluates arguments left to right, so the most significant half is read first.
        return new UUID(readInt64(), readInt64());
    }

    @Override
    public String readString()
            throws EOFException
    {
        // A 16-bit length, then that many UTF-8 bytes; a length with the top bit set reads as
        // negative and fails in take.
        return new String(readBytes(readInt16()), Charsets.UTF_8);
    }

    @Override
    public String[] readStringArray()
            throws EOFException
    {
        String[] values = new String[readInt16()];
        for (int i = 0; i < values.length; i++) {
            values[i] = readString();
        }
        return values;
    }

    @Override
    public byte[] readLargeByteArray()
            throws EOFException
    {
        return readBytes(readInt32());
    }

    private byte[] readBytes(int length)
            throws EOFException
    {
        ByteBuffer source = take(length);
        byte[] data = new byte[length];
        source.get(data);
        return data;
    }

    @Override
    public void close()
    {
    }
}
