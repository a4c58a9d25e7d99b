/*
 * A link in a listing that adds a target string to the shared fields; toString ends with an arrow
 * and the target, such as l #3 {} -> x.
 */
package com.jalvelio.index;

import com.jalvelio.common.extra.ExtraMap;
import com.jalvelio.common.treepath.TreePath;

public class IndexLinkCommonEntry
        extends IndexCommonEntry
{
    private final String target;

    public IndexLinkCommonEntry(TreePath path, String name, int id, String target, ExtraMap extra)
    {
        super(path, name, id, extra);
        this.target = target;
    }

    public String getTarget()
    {
        return target;
    }

    @Override
    public String toString()
    {
        return super.toString() + " -> " + target;
    }
}
