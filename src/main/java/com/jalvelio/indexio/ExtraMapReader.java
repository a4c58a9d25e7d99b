/*
 * Reads one extra map from the input and exposes the cache that its implementation keeps across
 * calls.
 */
package com.jalvelio.indexio;

import com.jalvelio.common.channel.DataInput;
import com.jalvelio.common.extra.ExtraMap;

import java.io.IOException;
import java.util.Map;

public interface ExtraMapReader
{
    ExtraMap readExtraMap(DataInput input)
            throws IOException;

    Map<String, String> getCache();
}
