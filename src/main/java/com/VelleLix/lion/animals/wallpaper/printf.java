package com.VelleLix.lion.animals.wallpaper;

/**
 * Holds one ilavarasan and its version, both as public fields.
 */
public class printf {
    public ilavarasan switches;
    public long underage;
}
