/*
 * Holds one mount as MountTable writes and reads it: type, path, index id, statistics, erasure
 * count and entries, and malware states. The fields keep the given collections as passed, without
 * copying, and the class has no equals, so tests compare getter results instead.
 */
package com.jalvelio.layout;

import com.jalvelio.common.treepath.TreePath;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MountEntry
{
    private final MountType type;
    private final TreePath path;
    private final UUID indexId;
    private final Map<String, String> mountStatistics;
    /**
     * Read alongside dataErasureEntries; a table with one erasure reads back 1 here.
     */
    private final int erasureCount;
    private final List<DataErasureEntry> dataErasureEntries;
    /**
     * Maps an item id to its latest state, such as 7 to INFECTED after an earlier CLEAN record.
     */
    private final Map<Integer, MalwareEntry.State> malwareEntries;

    public MountEntry(
            MountType type,
            TreePath path,
            UUID indexId,
            Map<String, String> mountStatistics,
            int erasureCount,
            List<DataErasureEntry> dataErasureEntries,
            Map<Integer, MalwareEntry.State> malwareEntries)
    {
        this.type = type;
        this.path = path;
        this.indexId = indexId;
        this.mountStatistics = mountStatistics;
        this.erasureCount = erasureCount;
        this.dataErasureEntries = dataErasureEntries;
        this.malwareEntries = malwareEntries;
    }

    public MountType getType()
    {
        return type;
    }

    public TreePath getPath()
    {
        return path;
    }

    public UUID getIndexId()
    {
        return indexId;
    }

    public Map<String, String> getMountStatistics()
    {
        return mountStatistics;
    }

    public int getErasureCount()
    {
        return erasureCount;
    }

    public List<DataErasureEntry> getDataErasureEntries()
    {
        return dataErasureEntries;
    }

    public Map<Integer, MalwareEntry.State> getMalwareEntries()
    {
        return malwareEntries;
    }
}
