/*
 * Writes big-endian values into a fixed array wrapped in a ByteBuffer, in the layout
 * ByteBufferDataInput reads back. The array never grows, so a write past its end throws
 * BufferOverflowException.
 */
package com.jalvelio.common.channel;

import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.util.UUID;

public class ByteBufferDataOutput
        implements DataOutput
{
    /**
     * The position advances with each write, so calls must come in the order of the layout.
     */
    private final ByteBuffer buffer;

    public ByteBufferDataOutput(byte[] array)
    {
        this.buffer = ByteBuffer.wrap(array);
    }

    @Override
    public void writeInt8(byte value)
    {
        buffer.put(value);
    }

    @Override
    public void writeInt16(short value)
    {
        buffer.putShort(value);
    }

    @Override
    public void writeInt32(int value)
    {
        buffer.putInt(value);
    }

    @Override
    public void writeUuid(UUID value)
    {
        buffer.putLong(value.getMostSignificantBits());
        buffer.putLong(value.getLeastSignificantBits());
    }

    @Override
    public void writeStringArray(String[] values)
    {
        // The count and each length are cast to 16 bits, matching the short prefixes that
        // readStringArray and readString expect.
        writeInt16((short) values.length);
        for (String value : values) {
            byte[] data = value.getBytes(Charsets.UTF_8);
            writeInt16((short) data.length);
            writeData(data);
        }
    }

    @Override
    public void writeData(byte[] data)
    {
        buffer.put(data);
    }

    @Override
    public void close()
    {
    }
}
