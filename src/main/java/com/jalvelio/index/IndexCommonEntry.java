/*
 * Base for entries that carry a name, an id and an extra map on top of the listing path. toString
 * extends the base text, for example IndexNodeCommonEntry in /top: a #1 {}.
 */
package com.jalvelio.index;

import com.jalvelio.common.extra.ExtraMap;
import com.jalvelio.common.treepath.TreePath;

public abstract class IndexCommonEntry
        extends IndexEntry
{
    private final String name;
    private final int id;
    private final ExtraMap extra;

    protected IndexCommonEntry(TreePath path, String name, int id, ExtraMap extra)
    {
        super(path);
        this.name = name;
        this.id = id;
        this.extra = extra;
    }

    public String getName()
    {
        return name;
    }

    public int getId()
    {
        return id;
    }

    public ExtraMap getExtra()
    {
        return extra;
    }

    @Override
    public String toString()
    {
        return super.toString() + ": " + name + " #" + id + " " + extra;
    }
}
