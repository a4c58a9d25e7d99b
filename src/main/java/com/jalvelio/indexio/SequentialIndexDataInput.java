/*
 * Adds the buffer's current read offset to the byte-array input, so readers can tell where each
 * part starts.
 */
package com.jalvelio.indexio;

import com.jalvelio.common.channel.ByteBufferDataInput;

public class SequentialIndexDataInput
        extends ByteBufferDataInput
{
    public SequentialIndexDataInput(byte[] data)
    {
        super(data);
    }

    public long position()
    {
        return buffer.position();
    }
}
