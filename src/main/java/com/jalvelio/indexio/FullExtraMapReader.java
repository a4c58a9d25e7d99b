package com.jalvelio.indexio;

import com.jalvelio.common.channel.DataInput;
import com.jalvelio.common.extra.ExtraMap;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads every key and value. Each key is kept the first time it is read, so that later maps share
 * that one key string.
 */
public class FullExtraMapReader
        implements ExtraMapReader
{
    private final Map<String, String> cache = new HashMap<>();

    @Override
    public ExtraMap readExtraMap(DataInput input)
            throws IOException
    {
        // A count of zero or less reads no pairs and gives an empty map.
        int count = input.readInt32();
        // LinkedHashMap keeps the stored order, and ExtraMap's copy keeps it too. A key repeated
        // within one map keeps its later value.
        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            // The key must be read before its value. The cache maps each key to itself.
            String key = cache.computeIfAbsent(input.readString(), k -> k);
            values.put(key, input.readString());
        }
        return new ExtraMap(values);
    }

    @Override
    public Map<String, String> getCache()
    {
        return cache;
    }
}
