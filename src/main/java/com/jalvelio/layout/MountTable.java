/*
 * Converts a list of mount entries to and from a compact binary table. toList walks the bytes in
 * one pass: a 16-bit entry count, then for each entry a type byte, path, index UUID and string
 * statistics, plus erasure ranges from layout version 11 and malware file states from version 12.
 * toByteArray first sums the exact byte size, then writes the same fields in the same order into
 * an array of that size, always writing zero erasure entries and no malware block. parseMountType
 * and the write switch share the codes 0 ROOT, 1 RELATIVE, 2 META.
 */
package com.jalvelio.layout;

import static com.google.common.base.Preconditions.checkState;

import com.jalvelio.common.Memory;
import com.jalvelio.common.RangeList;
import com.jalvelio.common.channel.ByteBufferDataInput;
import com.jalvelio.common.channel.ByteBufferDataOutput;
import com.jalvelio.common.channel.DataInput;
import com.jalvelio.common.channel.DataOutput;
import com.jalvelio.common.treepath.TreePath;
import com.jalvelio.common.treepath.TreePathFactory;
import com.google.common.base.Charsets;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.UUID;

public class MountTable
{
    private MountTable()
    {
    }

    /**
     * layoutVersion decides which optional sections are present; reading bytes written under a
     * different layout misaligns every later field.
     */
    public static ImmutableList<MountEntry> toList(
            TreePathFactory treePathFactory,
            byte[] mountTable,
            int layoutVersion)
            throws IOException
    {
        ImmutableList.Builder<MountEntry> builder = ImmutableList.builder();

        try (DataInput dataInput = new ByteBufferDataInput(mountTable)) {
            short count = dataInput.readInt16();
            for (int i = 0; i < count; i++) {
                MountType type = parseMountType(dataInput.readInt8());

                TreePath path = treePathFactory.create(dataInput.readStringArray());
                UUID indexId = dataInput.readUuid();

                int mapLength = dataInput.readInt32();
                // A repeated key keeps the later value.
                Map<String, String> mountStatistics = new HashMap<>();
                for (int j = 0; j < mapLength; j++) {
                    String mapKey = dataInput.readString();
                    String mapValue = dataInput.readString();
                    mountStatistics.put(mapKey, mapValue);
                }

                List<DataErasureEntry> dataErasureEntryList = new ArrayList<>();
                // Stays zero for layouts before 11, and that zero is what MountEntry receives.
                int erasureCount = 0;
                if (layoutVersion >= 11) {
                    erasureCount = dataInput.readInt32();

                    for (int k = 0; k < erasureCount; k++) {
                        UUID erasureId = dataInput.readUuid();
                        // The adapter reads control codes as single bytes and integers as four
                        // bytes; the value reader passed second reads one int per value and always
                        // marks it present.
                        RangeList rangeList = RangeList
                                .fromStream(
                                        new RangeList.BinaryInput()
                                        {
                                            public int readControl()
                                                    throws IOException
                                            {
                                                return dataInput.readInt8();
                                            }

                                            @Override
                                            public int readInt()
                                                    throws IOException
                                            {
                                                return dataInput.readInt32();
                                            }
                                        },
                                        binaryInput -> OptionalInt.of(binaryInput.readInt()));
                        dataErasureEntryList.add(new DataErasureEntry(erasureId, rangeList));
                    }
                }

                // Keyed by item id, so a later file with the same item id overwrites the earlier
                // state.
                Map<Integer, MalwareEntry.State> malwareEntries = new HashMap<>();
                if (layoutVersion >= 12) {
                    int malwareCount = dataInput.readInt32();
                    for (int m = 0; m < malwareCount; m++)
                    {
                        // The 64-bit value, each file's byte array and the trailing byte are read
                        // only to advance the input to the next field; their values are discarded.
                        dataInput.readInt64();
                        int fileCount = dataInput.readInt32();

                        for (int fc = 0; fc < fileCount; fc++) {
                            int state = dataInput.readInt8();
                            int itemId = dataInput.readInt32();
                            dataInput.readLargeByteArray();
                            malwareEntries.put(itemId, MalwareEntry.State.byId(state));
                        }
                        dataInput.readInt8();
                    }
                }

                MountEntry entry = new MountEntry(type, path, indexId, mountStatistics, erasureCount, dataErasureEntryList, malwareEntries);
                builder.add(entry);
            }
        }
        return builder.build();
    }

    /**
     * Sizing must match the writes exactly, since the array is allocated once at the computed
     * size. Example: one mount with path [a, bc] and statistic k to vv needs 2 + 1 + 2 + (2+1) +
     * (2+2) + 16 + 4 + (2+1+2+2) + 4 = 43 bytes.
     */
    public static byte[] toByteArray(ImmutableList<MountEntry> mounts)
            throws IOException
    {
        // compute length
        int size = 2; // count
        for (MountEntry mount : mounts) {
            size++; // type
            size += 2; // path size
            for (String element : mount.getPath().toStringArray()) {
                size += 2; // path component length
                size += element.getBytes(Charsets.UTF_8).length; // path component
            }
            size += 16; // index id
            // Four bytes for the statistics count written by writeInt32.
            size += 4;
            for (Map.Entry<String, String> statisticEntry : mount.getMountStatistics().entrySet()) {
                size += 2;
                size += statisticEntry.getKey().getBytes(Charsets.UTF_8).length;
                size += 2;
                size += statisticEntry.getValue().getBytes(Charsets.UTF_8).length;
            }
            // Four bytes for the erasure count, which is always written as zero.
            size += 4;
        }

        byte[] array = Memory.newByteArray(size);

        try (DataOutput dataOutput = new ByteBufferDataOutput(array)) {
            // Counterpart of the readInt16 count in toList.
            dataOutput.writeInt16((short) mounts.size());
            for (MountEntry mount : mounts) {
                switch (mount.getType()) {
                    case ROOT:
                        dataOutput.writeInt8((byte) 0);
                        break;
                    case RELATIVE:
                        dataOutput.writeInt8((byte) 1);
                        break;
                    case META:
                        dataOutput.writeInt8((byte) 2);
                        break;
                    default:
                        throw new IllegalStateException("unknown mount type: " + mount.getType());
                }
                dataOutput.writeStringArray(mount.getPath().toStringArray());
                dataOutput.writeUuid(mount.getIndexId());

                Map<String, String> mountStatistics = mount.getMountStatistics();
                dataOutput.writeInt32(mountStatistics.size());
                for (Map.Entry<String, String> statisticEntry : mountStatistics.entrySet()) {
                    byte[] key = statisticEntry.getKey().getBytes(Charsets.UTF_8);
                    // Lengths are written as signed 16-bit values, so anything over
                    // Short.MAX_VALUE bytes is rejected rather than wrapped.
                    checkState(key.length <= Short.MAX_VALUE, "Invalid statistic key length");
                    dataOutput.writeInt16((short) key.length);
                    dataOutput.writeData(key);
                    byte[] value = statisticEntry.getValue().getBytes(Charsets.UTF_8);
                    checkState(value.length <= Short.MAX_VALUE, "Invalid statistic value length");
                    dataOutput.writeInt16((short) value.length);
                    dataOutput.writeData(value);
                }

                // No erasure ranges or malware records follow, so each written mount ends here.
                dataOutput.writeInt32(0); // Item erasure count
            }
            return array;
        }
    }

    /**
     * Inverse of the type switch in toByteArray; any other code raises InvalidMountTypeException.
     */
    private static MountType parseMountType(byte type)
            throws InvalidMountTypeException
    {
        switch (type) {
            case 0: {
                return MountType.ROOT;
            }
            case 1: {
                return MountType.RELATIVE;
            }
            case 2: {
                return MountType.META;
            }
            default: {
                throw new InvalidMountTypeException(type);
            }
        }
    }
}
