/*
 * Entry tags whose ordinals are the bytes written, so this order must be kept.
 */
package com.jalvelio.indexio;

public enum IndexEntryType
{
    NODE_LISTING_START,
    NODE_LISTING_END,
    NODE_END,
    NODE,
    ITEM,
    LINK,
    END_OF_ENTRIES,
}
