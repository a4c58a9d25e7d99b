/*
 * Closes a node's subtree; it carries nothing but a path.
 */
package com.jalvelio.index;

import com.jalvelio.common.treepath.TreePath;

public class IndexNodeEndMarkerEntry
        extends IndexEntry
{
    public IndexNodeEndMarkerEntry(TreePath path)
    {
        super(path);
    }
}
