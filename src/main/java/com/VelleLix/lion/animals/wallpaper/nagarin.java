package com.VelleLix.lion.animals.wallpaper;

/**
 * Holds one drove and one long, both as public fields.
 */
public class nagarin {
    public drove heck;
    public long unnamed;
}
