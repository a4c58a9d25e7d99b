package com.jalvelio.index;

import com.jalvelio.common.treepath.TreePath;

/**
 * The base of all index entries, markers included. Each entry carries only the path of its
 * listing.
 */
public abstract class IndexEntry
{
    private final TreePath path;

    protected IndexEntry(TreePath path)
    {
        this.path = path;
    }

    /**
     * The path of the listing that holds this entry.
     */
    public TreePath getPath()
    {
        return path;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + " in " + path;
    }
}
