/*
 * Holds the extra map read after END_OF_ENTRIES, the last part of an index.
 */
package com.jalvelio.indexio;

import com.jalvelio.common.extra.ExtraMap;

public class IndexFooter
{
    private final ExtraMap extra;

    public IndexFooter(ExtraMap extra)
    {
        this.extra = extra;
    }

    public ExtraMap getExtra()
    {
        return extra;
    }
}
