package com.jalvelio.indexio;

import com.jalvelio.common.channel.DataInput;
import com.jalvelio.common.treepath.TreePath;
import com.jalvelio.common.treepath.TreePathFactory;
import com.jalvelio.index.IndexItemCommonEntry;
import com.jalvelio.index.IndexLinkCommonEntry;
import com.jalvelio.index.IndexNodeCommonEntry;
import com.jalvelio.index.IndexNodeListingStartMarkerEntry;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Reads the parts of an index. The index is written in the encoding of {@link DataInput}:
 *  - the header: the index path, as a string array;
 *  - each entry: one byte, the ordinal of its {@link IndexEntryType} (NODE_LISTING_START 0,
 * NODE_LISTING_END 1, NODE_END 2, NODE 3, ITEM 4, LINK 5, END_OF_ENTRIES 6). A NODE or ITEM then
 * holds its name (string), id (32-bit) and extra map; a LINK its name, id, target (string) and
 * extra map; the others hold nothing more;
 *  - after END_OF_ENTRIES, the footer: an extra map;
 *  - an extra map: a 32-bit count, then each key and its value, as strings.
 * Each listing is NODE_LISTING_START, its entries and NODE_LISTING_END. The listings of the nodes
 * follow depth first, each node's subtree closed by NODE_END.
 */
public abstract class AbstractIndexReader<T extends DataInput>
{
    /**
     * Shared by all readers; create keeps no state.
     */
    private static final TreePathFactory TREE_PATH_FACTORY = new TreePathFactory();

    protected final T input;
    protected final ExtraMapReader extraMapReader;
    /**
     * Null until a subclass reads a header and sets it, so getHeader returns null before then.
     */
    @Nullable
    private IndexHeader header;

    protected AbstractIndexReader(T input, ExtraMapReader extraMapReader)
    {
        this.input = input;
        this.extraMapReader = extraMapReader;
    }

    @Nullable
    public IndexHeader getHeader()
    {
        return header;
    }

    protected void setHeader(IndexHeader header)
    {
        this.header = header;
    }

    /**
     * Only reads the header; the caller stores it with setHeader.
     */
    protected IndexHeader readHeader()
            throws IOException
    {
        return new IndexHeader(TREE_PATH_FACTORY.create(input.readStringArray()));
    }

    protected IndexEntryType readEntryType()
            throws IOException
    {
        // The ordinal order of IndexEntryType is the stored format, so reordering the enum changes
        // what stored bytes mean. The byte is signed, so a negative value, or any value of 7 or
        // more, throws ArrayIndexOutOfBoundsException rather than IOException.
        return IndexEntryType.values()[input.readInt8()];
    }

    /**
     * Reads nothing, because the marker has no body.
     */
    protected IndexNodeListingStartMarkerEntry readNodeListingStart(TreePath path)
    {
        return new IndexNodeListingStartMarkerEntry(path);
    }

    protected IndexNodeCommonEntry readNode(TreePath path)
            throws IOException
    {
        // Arguments are evaluated left to right, so they follow the stored order: name, id, extra
        // map.
        return new IndexNodeCommonEntry(path, input.readString(), input.readInt32(), extraMapReader.readExtraMap(input));
    }

    protected IndexItemCommonEntry readItem(TreePath path)
            throws IOException
    {
        return new IndexItemCommonEntry(path, input.readString(), input.readInt32(), extraMapReader.readExtraMap(input));
    }

    protected IndexLinkCommonEntry readLink(TreePath path)
            throws IOException
    {
        // The order matters: name, id, target, then the extra map.
        return new IndexLinkCommonEntry(path, input.readString(), input.readInt32(), input.readString(), extraMapReader.readExtraMap(input));
    }
}
