/*
 * Pairs an erasure id with the item ids it covers; contains on the RangeList tests a single id,
 * for example 11 within 10 to 12.
 */
package com.jalvelio.layout;

import com.jalvelio.common.RangeList;

import java.util.UUID;

public class DataErasureEntry
{
    private final UUID id;
    private final RangeList itemIds;

    public DataErasureEntry(UUID id, RangeList itemIds)
    {
        this.id = id;
        this.itemIds = itemIds;
    }

    public UUID getId()
    {
        return id;
    }

    public RangeList getItemIds()
    {
        return itemIds;
    }
}
