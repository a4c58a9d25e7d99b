/*
 * Holds the index path, the first part of an index, stored as a string array.
 */
package com.jalvelio.indexio;

import com.jalvelio.common.treepath.TreePath;

public class IndexHeader
{
    private final TreePath indexPath;

    public IndexHeader(TreePath indexPath)
    {
        this.indexPath = indexPath;
    }

    public TreePath getIndexPath()
    {
        return indexPath;
    }
}
