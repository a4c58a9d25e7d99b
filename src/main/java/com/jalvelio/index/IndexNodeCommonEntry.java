/*
 * A node in a listing, holding only the shared name, id and extra map.
 */
package com.jalvelio.index;

import com.jalvelio.common.extra.ExtraMap;
import com.jalvelio.common.treepath.TreePath;

public class IndexNodeCommonEntry
        extends IndexCommonEntry
{
    public IndexNodeCommonEntry(TreePath path, String name, int id, ExtraMap extra)
    {
        super(path, name, id, extra);
    }
}
