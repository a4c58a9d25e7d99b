/*
 * Checks IndexSequentialReader on a nested index and on parts given out of order. The first test
 * reads all entries with a callback that records the header, listing starts, nodes and footer,
 * then compares both against fixed lists. The second expects IllegalStateException naming the
 * expected and the actual state.
 */
package com.jalvelio.indexio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalvelio.index.IndexEntry;
import com.jalvelio.index.IndexNodeCommonEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class IndexSequentialReaderTest
{
    @Test
    void readsNestedIndexAndTellsCallback()
            throws IOException
    {
        // The top listing holds node a, item x, link l and node b; then come the empty listings of
        // a and b, each closed by NODE_END, and a last NODE_END closes top.
        byte[] index = new IndexBytes("top")
                .mark(IndexEntryType.NODE_LISTING_START).entry(IndexEntryType.NODE, "a", 1).entry(IndexEntryType.ITEM, "x", 2, "k", "v")
                .entry(IndexEntryType.LINK, "l", 3, "x").entry(IndexEntryType.NODE, "b", 4).mark(IndexEntryType.NODE_LISTING_END)
                .mark(IndexEntryType.NODE_LISTING_START).mark(IndexEntryType.NODE_LISTING_END).mark(IndexEntryType.NODE_END)
                .mark(IndexEntryType.NODE_LISTING_START).mark(IndexEntryType.NODE_LISTING_END).mark(IndexEntryType.NODE_END)
                .mark(IndexEntryType.NODE_END)
                .footer("k", "f");
        // Offsets heard are shown as the type byte there.
        List<String> heard = new ArrayList<>();
        IndexCallback callback = new IndexCallback()
        {
            @Override
            public void header(IndexHeader header)
            {
                heard.add("header " + header.getIndexPath());
            }

            @Override
            public void nodeListingStart(long position)
            {
                heard.add("listing " + index[(int) position]);
            }

            @Override
            public void node(long position, IndexNodeCommonEntry node, int id)
            {
                // Heard for NODE entries only, so items and links add nothing; the position is at
                // the NODE byte, ordinal 3.
                heard.add("node " + index[(int) position] + " " + node.getName() + id);
            }

            @Override
            public void footer(long position, IndexFooter footer, Map<String, String> cache)
            {
                // The footer position is just past the END_OF_ENTRIES byte, so the byte before it
                // is 6.
                heard.add("footer " + index[(int) position - 1] + " " + footer.getExtra().get("k") + " " + cache);
            }
        };
        IndexSequentialReader reader = new IndexSequentialReader(new SequentialIndexDataInput(index), callback);
        List<String> entries = new ArrayList<>();
        for (IndexEntry entry = reader.readEntry(); entry != null; entry = reader.readEntry()) {
            // Stripping those words turns IndexNodeCommonEntry in /top: a #1 {} into Node /top: a
            // #1 {}.
            entries.add(entry.toString().replaceAll("Index|Marker|Common|Entry| in", ""));
        }
        // Once the entries end, further reads keep returning null.
        assertNull(reader.readEntry());
        reader.footer();
        reader.close();
        // Closing twice must not throw.
        reader.close();

        assertEquals(List.of("NodeListingStart /top", "Node /top: a #1 {}", "Item /top: x #2 {k=v}", "Link /top: l #3 {} -> x",
                "Node /top: b #4 {}", "NodeListingEnd /top", "NodeListingStart /top/a", "NodeListingEnd /top/a",
                "NodeEnd /top/a", "NodeListingStart /top/b", "NodeListingEnd /top/b", "NodeEnd /top/b", "NodeEnd /top"), entries);
        // The cache shows {k=k}: key k is read in the extra of x and again in the footer, yet it
        // is kept once.
        assertEquals(List.of("header /top", "listing 0", "node 3 a1", "node 3 b4", "listing 0", "listing 0", "footer 6 f {k=k}"), heard);
    }

    @Test
    void refusesPartsOutOfOrder()
            throws IOException
    {
        // An empty header path and a NODE before any listing start: readEntry and footer both
        // refuse it.
        IndexSequentialReader reader = new IndexSequentialReader(new SequentialIndexDataInput(new IndexBytes().entry(IndexEntryType.NODE, "a", 1).footer()));
        assertEquals("EXPECT_ENTRIES expected, but state is EXPECT_CONTROL",
                assertThrows(IllegalStateException.class, reader::readEntry).getMessage());
        assertEquals("EXPECT_FOOTER expected, but state is EXPECT_CONTROL",
                assertThrows(IllegalStateException.class, reader::footer).getMessage());

        // The second read meets NODE_END while the listing is still open, and fails.
        reader = new IndexSequentialReader(new SequentialIndexDataInput(new IndexBytes().mark(IndexEntryType.NODE_LISTING_START).mark(IndexEntryType.NODE_END).footer()));
        reader.readEntry();
        assertEquals("EXPECT_CONTROL expected, but state is EXPECT_ENTRIES",
                assertThrows(IllegalStateException.class, reader::readEntry).getMessage());
    }
}
