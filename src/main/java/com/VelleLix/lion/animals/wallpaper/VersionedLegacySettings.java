package com.VelleLix.lion.animals.wallpaper;

/**
 * Holds the older version's settings and their version, both as public fields, as stored in the
 * database.
 */
public class VersionedLegacySettings {
    public LegacySettings switches;
    public long underage;
}
