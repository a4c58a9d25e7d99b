/*
 * Hands out index entries one per call, returning null once no entry remains.
 */
package com.jalvelio.indexio;

import com.jalvelio.index.IndexEntry;

import java.io.Closeable;
import java.io.IOException;

import javax.annotation.Nullable;

public interface IndexEntryReader
        extends Closeable
{
    @Nullable
    IndexEntry readEntry()
            throws IOException;
}
