package com.jalvelio.indexio;

import com.jalvelio.index.IndexNodeCommonEntry;

import java.util.Map;

/**
 * Hears what an index reader reads, with the offset where each part starts.
 */
public interface IndexCallback
{
    default void header(IndexHeader header)
    {
    }

    /**
     * The position is the offset of the NODE_LISTING_START byte.
     */
    default void nodeListingStart(long position)
    {
    }

    /**
     * The position is the offset of the NODE type byte.
     */
    default void node(long position, IndexNodeCommonEntry node, int id)
    {
    }

    /**
     * The position is just past the END_OF_ENTRIES byte.
     */
    default void footer(long position, IndexFooter footer, Map<String, String> cache)
    {
    }
}
