/*
 * An IOException naming a mount type byte that no MountType matches.
 */
package com.jalvelio.layout;

import java.io.IOException;

public class InvalidMountTypeException
        extends IOException
{
    public InvalidMountTypeException(byte type)
    {
        super("Invalid mount type: " + type);
    }
}
