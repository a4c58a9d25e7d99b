/*
 * Keeps an immutable, order-preserving copy of string pairs; get returns null for an absent key,
 * and toString prints the pairs as {k=v}, as entries show.
 */
package com.jalvelio.common.extra;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nullable;

public final class ExtraMap
{
    private final ImmutableMap<String, String> values;

    public ExtraMap(Map<String, String> values)
    {
        this.values = ImmutableMap.copyOf(values);
    }

    @Nullable
    public String get(String key)
    {
        return values.get(key);
    }

    @Override
    public String toString()
    {
        return values.toString();
    }
}
