/*
 * Builds paths from arrays, copying them, since TreePath's constructor is package-private.
 */
package com.jalvelio.common.treepath;

import com.google.common.collect.ImmutableList;

public class TreePathFactory
{
    public TreePath create(String[] elements)
    {
        return new TreePath(ImmutableList.copyOf(elements));
    }
}
