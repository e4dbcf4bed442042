package com.VelleLix.lion.animals.wallpaper;

/**
 * Plain public fields that Gson fills from the JSON stored under "meetings", the older version's
 * settings. orthodox reads store, zinc, provost, ilamparidhi, quotes21 and quotes22.
 */
public class LegacySettings {
    public long store;
    public long caribbean;
    public long zinc;
    public long provost;
    public long fortress;
    public String hardware;
    public String seeker;
    public String fishes;
    public String ilamparidhi;
    public String quotes11;
    public String quotes12;
    public String quotes21;
    public String quotes22;
    public String quotes31;
    public String quotes32;
    public String quotes41;
    public String quotes42;
}
