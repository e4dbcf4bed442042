package com.VelleLix.lion.animals.wallpaper;

/**
 * Holds the settings and their version, both as public fields, as stored in the database.
 */
public class VersionedSettings {
    public Settings heck;
    public long unnamed;
}
