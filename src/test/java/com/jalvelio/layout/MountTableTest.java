/*
 * Checks MountTable round trips and its refusals. Mounts are compared field by field through their
 * getters, since MountEntry has no equals. One test hand-writes the version 12 sections after a
 * written mount; another checks long statistics and an unknown type byte.
 */
package com.jalvelio.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalvelio.common.RangeList;
import com.jalvelio.common.channel.ByteBufferDataOutput;
import com.jalvelio.common.treepath.TreePathFactory;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class MountTableTest
{
    private static final TreePathFactory PATHS = new TreePathFactory();

    private static MountEntry mount(MountType type, Map<String, String> statistics, String... path)
    {
        // Every mount gets a fresh random index id, an erasure count of 0, and empty erasure and
        // malware data.
        return new MountEntry(type, PATHS.create(path), UUID.randomUUID(), statistics, 0, List.of(), Map.of());
    }

    private static List<Object> fields(MountEntry mount)
    {
        return List.of(mount.getType(), mount.getPath(), mount.getIndexId(), mount.getMountStatistics(), mount.getErasureCount(),
                mount.getDataErasureEntries(), mount.getMalwareEntries());
    }

    @Test
    void writesAndReadsBackMounts()
            throws IOException
    {
        // ROOT gets an empty path; the non-ASCII keys and values check that UTF-8 text survives
        // the round trip.
        ImmutableList<MountEntry> mounts = ImmutableList.of(mount(MountType.ROOT, Map.of("files", "12", "bytes", "4096")),
                mount(MountType.RELATIVE, Map.of("größe", "Ünïcødé ✓"), "home", "jörg"), mount(MountType.META, Map.of(), "meta"));

        List<MountEntry> read = MountTable.toList(PATHS, MountTable.toByteArray(mounts), 11);

        assertEquals(mounts.stream().map(MountTableTest::fields).toList(), read.stream().map(MountTableTest::fields).toList());
    }

    @Test
    void readsErasuresAndMalwareFromVersion12()
            throws IOException
    {
        // One mount without its erasure count, then the sections of version 12.
        byte[] head = MountTable.toByteArray(ImmutableList.of(mount(MountType.META, Map.of())));
        // 128 spare bytes fit the sections written below.
        byte[] table = new byte[head.length + 128];
        ByteBufferDataOutput output = new ByteBufferDataOutput(table);
        // Dropping the last 4 bytes removes the written erasure count of 0, which the next write
        // replaces with 1.
        output.writeData(Arrays.copyOf(head, head.length - 4));
        output.writeInt32(1);
        UUID erasureId = UUID.randomUUID();
        output.writeUuid(erasureId);
        // Item ids as a RangeList: control 1 with 5, control 2 with 10 and 12, then control 0 to
        // end, giving 5, 10, 11 and 12.
        output.writeInt8((byte) 1);
        output.writeInt32(5);
        output.writeInt8((byte) 2);
        output.writeInt32(10);
        output.writeInt32(12);
        output.writeInt8((byte) 0);
        // Two malware records follow.
        output.writeInt32(2);
        // Item 7 is CLEAN, then INFECTED.
        for (int[] record : new int[][] {{0, 7, 1, 8}, {1, 7}}) {
            // Each record is 8 zero bytes, a pair count, pairs of a state byte and an item id each
            // followed by a zero int, and then a closing zero byte.
            output.writeData(new byte[8]);
            output.writeInt32(record.length / 2);
            for (int f = 0; f < record.length; f += 2) {
                output.writeInt8((byte) record[f]);
                output.writeInt32(record[f + 1]);
                output.writeInt32(0);
            }
            output.writeInt8((byte) 0);
        }

        MountEntry mount = MountTable.toList(PATHS, table, 12).get(0);

        assertEquals(1, mount.getErasureCount());
        assertEquals(erasureId, mount.getDataErasureEntries().get(0).getId());
        RangeList itemIds = mount.getDataErasureEntries().get(0).getItemIds();
        assertEquals(List.of(5, 10, 11, 12), IntStream.range(0, 20).filter(itemIds::contains).boxed().toList());
        // Item 7 ends INFECTED, the later record winning over its first state byte 0; item 8 is
        // INFECTED from state byte 1.
        assertEquals(Map.of(7, MalwareEntry.State.INFECTED, 8, MalwareEntry.State.INFECTED), mount.getMalwareEntries());
    }

    @Test
    void refusesLongStatisticsAndUnknownTypes()
            throws IOException
    {
        // Each é is 2 UTF-8 bytes, so 16384 of them give 32768 bytes, one more than a signed
        // 16-bit length can hold.
        String tooLong = Strings.repeat("é", 16384);
        assertEquals("Invalid statistic key length", assertThrows(IllegalStateException.class,
                () -> MountTable.toByteArray(ImmutableList.of(mount(MountType.ROOT, Map.of(tooLong, "v"))))).getMessage());
        assertEquals("Invalid statistic value length", assertThrows(IllegalStateException.class,
                () -> MountTable.toByteArray(ImmutableList.of(mount(MountType.ROOT, Map.of("k", tooLong))))).getMessage());

        byte[] table = MountTable.toByteArray(ImmutableList.of(mount(MountType.META, Map.of())));
        // Byte 2 is read as the first mount's type, as the message shows; 3 matches none of the
        // three MountType values.
        table[2] = 3;
        assertEquals("Invalid mount type: 3",
                assertThrows(InvalidMountTypeException.class, () -> MountTable.toList(PATHS, table, 11)).getMessage());
    }
}
