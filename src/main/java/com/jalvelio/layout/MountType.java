/*
 * The kinds of mount: root, relative and meta.
 */
package com.jalvelio.layout;

public enum MountType
{
    ROOT,
    RELATIVE,
    META,
}
