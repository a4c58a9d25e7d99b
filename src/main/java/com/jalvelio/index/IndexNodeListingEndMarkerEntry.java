/*
 * Closes one listing, carrying nothing but the path of that listing.
 */
package com.jalvelio.index;

import com.jalvelio.common.treepath.TreePath;

public class IndexNodeListingEndMarkerEntry
        extends IndexEntry
{
    public IndexNodeListingEndMarkerEntry(TreePath path)
    {
        super(path);
    }
}
