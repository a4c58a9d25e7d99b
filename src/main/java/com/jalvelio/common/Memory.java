/*
 * Allocates new zero-filled byte arrays of a given size through one static helper.
 */
package com.jalvelio.common;

public final class Memory
{
    private Memory()
    {
    }

    public static byte[] newByteArray(int size)
    {
        return new byte[size];
    }
}
