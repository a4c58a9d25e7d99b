/*
 * Opens one listing, carrying nothing but the path of that listing.
 */
package com.jalvelio.index;

import com.jalvelio.common.treepath.TreePath;

public class IndexNodeListingStartMarkerEntry
        extends IndexEntry
{
    public IndexNodeListingStartMarkerEntry(TreePath path)
    {
        super(path);
    }
}
