/*
 * Reads a serialized index front to back, handing out one entry per readEntry call while a state
 * machine enforces the order: header, then control markers and listed entries, then end of
 * entries, footer and close. Each listing start derives the tree path for the entries that follow.
 * Nodes read inside a listing are remembered, the next listing start descends into the first of
 * them with the rest left on a stack, and a node end climbs back up. The callback hears the
 * header, each listing start, each node and the footer, with their input positions.
 */
package com.jalvelio.indexio;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.jalvelio.common.extra.ExtraMap;
import com.jalvelio.common.treepath.TreePath;
import com.jalvelio.index.IndexEntry;
import com.jalvelio.index.IndexItemCommonEntry;
import com.jalvelio.index.IndexLinkCommonEntry;
import com.jalvelio.index.IndexNodeCommonEntry;
import com.jalvelio.index.IndexNodeEndMarkerEntry;
import com.jalvelio.index.IndexNodeListingEndMarkerEntry;
import com.jalvelio.index.IndexNodeListingStartMarkerEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IndexSequentialReader
        extends AbstractIndexReader<SequentialIndexDataInput>
        implements IndexEntryReader
{
    private static final Logger LOGGER = LoggerFactory.getLogger(IndexSequentialReader.class);

    /**
     * Stage of the stream; each read checks it with checkState and throws IllegalStateException
     * when called out of order.
     */
    private enum State
    {
        EXPECT_HEADER,
        EXPECT_CONTROL,
        EXPECT_ENTRIES,
        EXPECT_FOOTER,
        EXPECT_CLOSE,
        END,
        ;
    }

    private static class NodeInfo
    {
        private final String name;

        private NodeInfo(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }
    }

    /**
     * Names of nodes read in the current listing, in read order; they are moved onto
     * parentNodeStack and cleared at the next listing start.
     */
    private final List<NodeInfo> nodeChildList = new ArrayList<>();
    /**
     * Nodes still awaiting their own listing, with the next one to descend into on top.
     */
    private final Stack<NodeInfo> parentNodeStack = new Stack<>();
    /**
     * The top is the path of the node whose entries are being read, and it is passed as the parent
     * to each entry read.
     */
    private final Stack<TreePath> parentPath = new Stack<>();

    private final IndexCallback callback;
    private State state = State.EXPECT_HEADER;

    public IndexSequentialReader(SequentialIndexDataInput input)
    {
        this(input, new FullExtraMapReader(), null);
    }

    public IndexSequentialReader(SequentialIndexDataInput input, @Nullable IndexCallback callback)
    {
        this(input, new FullExtraMapReader(), callback);
    }

    public IndexSequentialReader(
            SequentialIndexDataInput input,
            ExtraMapReader extraMapReader,
            @Nullable IndexCallback callback)
    {
        super(input, extraMapReader);
        // A null callback becomes the no-op instance so later calls need no null checks.
        this.callback = (callback == null) ? NoOpIndexCallback.INSTANCE : callback;
    }

    /**
     * Reads and caches the header on first use only; later calls return it without checking or
     * changing the state, which lets readEntry call this every time.
     */
    public IndexHeader header() throws IOException
    {
        IndexHeader header = super.getHeader();
        if (header == null) {
            checkState(state == State.EXPECT_HEADER, "%s expected, but state is %s", State.EXPECT_HEADER, state);

            header = super.readHeader();
            checkNotNull(header, "header");
            setHeader(header);
            callback.header(header);
            state = State.EXPECT_CONTROL;
        }
        return header;
    }

    @Nullable
    @Override
    public IndexEntry readEntry() throws IOException
    {
        // After the end of entries, readEntry keeps returning null instead of reading on into the
        // footer.
        if ((state == State.EXPECT_FOOTER) || (state == State.EXPECT_CLOSE) || (state == State.END)) {
            return null;
        }

        IndexHeader header = header();

        long position = input.position();
        IndexEntryType type = readEntryType();
        switch (type) {
            case NODE_LISTING_START: {
                checkState(state == State.EXPECT_CONTROL, "%s expected, but state is %s", State.EXPECT_CONTROL, state);
                callback.nodeListingStart(position);
                // The path is pushed first because the marker is built with the new top of
                // parentPath.
                startNode(header);
                IndexNodeListingStartMarkerEntry entry = readNodeListingStart(parentPath.peek());
                state = State.EXPECT_ENTRIES;
                return entry;
            }
            case NODE_END: {
                checkState(state == State.EXPECT_CONTROL, "%s expected, but state is %s", State.EXPECT_CONTROL, state);
                // Built before endNode pops, so the marker carries the path of the node being
                // closed.
                IndexNodeEndMarkerEntry entry = new IndexNodeEndMarkerEntry(parentPath.peek());
                endNode();
                return entry;
            }
            case NODE: {
                checkState(state == State.EXPECT_ENTRIES, "%s expected, but state is %s", State.EXPECT_ENTRIES, state);
                IndexNodeCommonEntry node = readNode();
                callback.node(position, node, node.getId());
                return node;
            }
            case ITEM: {
                checkState(state == State.EXPECT_ENTRIES, "%s expected, but state is %s", State.EXPECT_ENTRIES, state);
                return readItem();
            }
            case LINK: {
                checkState(state == State.EXPECT_ENTRIES, "%s expected, but state is %s", State.EXPECT_ENTRIES, state);
                return readLink();
            }
            case NODE_LISTING_END: {
                checkState(state == State.EXPECT_ENTRIES, "%s expected, but state is %s", State.EXPECT_ENTRIES, state);
                state = State.EXPECT_CONTROL;
                return new IndexNodeListingEndMarkerEntry(parentPath.peek());
            }
            case END_OF_ENTRIES: {
                checkState(state == State.EXPECT_CONTROL, "%s expected, but state is %s", State.EXPECT_CONTROL, state);
                // Null tells the caller that entries are exhausted; footer() must be called next.
                state = State.EXPECT_FOOTER;
                return null;
            }
        }
        throw new IllegalStateException("unknown entry type: " + type);
    }

    private IndexNodeCommonEntry readNode() throws IOException
    {
        IndexNodeCommonEntry node = super.readNode(parentPath.peek());
        nodeChildList.add(new NodeInfo(node.getName()));
        return node;
    }

    /**
     * Example: with index path P, a listing that reads nodes a and b leaves [a, b]; the next start
     * pushes b then a, pops a and pushes P/a. If a's listing reads c, the next start pushes c,
     * pops it and pushes P/a/c, leaving b stacked. With nothing stacked, the header's index path
     * is used.
     */
    private void startNode(IndexHeader header) throws IOException
    {
        for (int i = nodeChildList.size() - 1; i >= 0; i--) {
            parentNodeStack.push(nodeChildList.get(i));
        }
        nodeChildList.clear();

        if (parentNodeStack.isEmpty()) {
            parentPath.push(header.getIndexPath());
        }
        else {
            NodeInfo node = parentNodeStack.pop();
            parentPath.push(parentPath.peek().append(node.name));
        }
    }

    private void endNode() throws IOException
    {
        parentPath.pop();
    }

    private IndexItemCommonEntry readItem() throws IOException
    {
        return super.readItem(parentPath.peek());
    }

    private IndexLinkCommonEntry readLink() throws IOException
    {
        return readLink(parentPath.peek());
    }

    /**
     * Only valid after readEntry returned null at the end of entries; reads the trailing extra map
     * and moves to the close stage.
     */
    public IndexFooter footer() throws IOException
    {
        checkState(state == State.EXPECT_FOOTER, "%s expected, but state is %s", State.EXPECT_FOOTER, state);
        long position = input.position();
        ExtraMap extra = extraMapReader.readExtraMap(input);
        IndexFooter footer = new IndexFooter(extra);
        callback.footer(position, footer, extraMapReader.getCache());
        state = State.EXPECT_CLOSE;
        return footer;
    }

    @Override
    public void close() throws IOException
    {
        // Repeated calls return early, so the input is closed once.
        if (state == State.END) {
            return;
        }
        LOGGER.debug("Closing sequential index reader");
        input.close();
        state = State.END;
    }
}
