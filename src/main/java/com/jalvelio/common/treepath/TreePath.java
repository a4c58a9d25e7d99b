/*
 * An immutable list of path elements: append returns a new path and leaves this one as it was,
 * equality and hash follow the elements, and toString joins them after a leading slash, so [top,
 * a] prints /top/a and an empty path prints /.
 */
package com.jalvelio.common.treepath;

import com.google.common.collect.ImmutableList;

public final class TreePath
{
    private final ImmutableList<String> elements;

    TreePath(ImmutableList<String> elements)
    {
        this.elements = elements;
    }

    public TreePath append(String element)
    {
        return new TreePath(ImmutableList.<String>builder().addAll(elements).add(element).build());
    }

    public String[] toStringArray()
    {
        return elements.toArray(new String[0]);
    }

    @Override
    public boolean equals(Object other)
    {
        return (other instanceof TreePath) && elements.equals(((TreePath) other).elements);
    }

    @Override
    public int hashCode()
    {
        return elements.hashCode();
    }

    @Override
    public String toString()
    {
        return "/" + String.join("/", elements);
    }
}
