/*
 * Runs the library end to end. It writes a ROOT and a META mount to bytes, reads them back as
 * version 11 and prints each one. Then it builds a small index and reads it entry by entry while a
 * callback prints each listing's start offset, and finally prints the footer.
 */
package com.jalvelio.example;

import com.jalvelio.common.treepath.TreePathFactory;
import com.jalvelio.index.IndexEntry;
import com.jalvelio.indexio.IndexBytes;
import com.jalvelio.indexio.IndexCallback;
import com.jalvelio.indexio.IndexEntryType;
import com.jalvelio.indexio.IndexSequentialReader;
import com.jalvelio.indexio.SequentialIndexDataInput;
import com.jalvelio.layout.MountEntry;
import com.jalvelio.layout.MountTable;
import com.jalvelio.layout.MountType;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Example
{
    private Example()
    {
    }

    public static void main(String[] args)
            throws IOException
    {
        TreePathFactory paths = new TreePathFactory();
        ImmutableList.Builder<MountEntry> mounts = ImmutableList.builder();
        for (MountType type : List.of(MountType.ROOT, MountType.META)) {
            // Each path is the type's name, so the lines print mount ROOT /ROOT {files=2} and
            // mount META /META {files=2}.
            mounts.add(new MountEntry(type, paths.create(new String[] {type.name()}), UUID.randomUUID(), Map.of("files", "2"), 0, List.of(), Map.of()));
        }
        for (MountEntry mount : MountTable.toList(paths, MountTable.toByteArray(mounts.build()), 11)) {
            System.out.println("mount " + mount.getType() + " " + mount.getPath() + " " + mount.getMountStatistics());
        }

        // The header home takes 8 bytes (count, length, text), so the root listing starts at 8 and
        // the docs listing at 25; the link gets target ../a and extra {size=9}.
        byte[] index = new IndexBytes("home")
                .mark(IndexEntryType.NODE_LISTING_START).entry(IndexEntryType.NODE, "docs", 1).mark(IndexEntryType.NODE_LISTING_END)
                .mark(IndexEntryType.NODE_LISTING_START).entry(IndexEntryType.LINK, "b", 2, "../a", "size", "9")
                .mark(IndexEntryType.NODE_LISTING_END).mark(IndexEntryType.NODE_END).mark(IndexEntryType.NODE_END)
                .footer("items", "2");
        IndexCallback callback = new IndexCallback()
        {
            @Override
            public void nodeListingStart(long position)
            {
                System.out.println("listing starts at " + position);
            }
        };
        try (IndexSequentialReader reader = new IndexSequentialReader(new SequentialIndexDataInput(index), callback)) {
            // readEntry returns null once the entries end, which ends the loop before the footer
            // is asked for.
            for (IndexEntry entry = reader.readEntry(); entry != null; entry = reader.readEntry()) {
                System.out.println(entry);
            }
            System.out.println("footer " + reader.footer().getExtra());
        }
    }
}
