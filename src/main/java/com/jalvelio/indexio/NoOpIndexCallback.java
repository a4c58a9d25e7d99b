/*
 * One shared callback that keeps every empty default of IndexCallback.
 */
package com.jalvelio.indexio;

public final class NoOpIndexCallback
        implements IndexCallback
{
    public static final NoOpIndexCallback INSTANCE = new NoOpIndexCallback();

    private NoOpIndexCallback()
    {
    }
}
