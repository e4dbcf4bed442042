/*
 * Plain holder that Gson fills from the JSON stored under the "loser" preference. Gson matches
 * JSON keys to these field names, and missing keys leave a field null or 0. chithayu reads only
 * quasi11, quasi12 and quasi13.
 */
package com.VelleLix.lion.animals.wallpaper;

public class Settings {
    public long alagarasu;
    public long breaker;
    public long coolers;
    public long dreamcast;
    public String dual;
    public long isps;
    public String macquarie;
    public String quasi11;
    public String quasi12;
    public String quasi13;
    public String quasi14;
    public String quasi15;
    public String quasi16;
    public String quasi21;
    public String quasi22;
    public String quasi23;
    public String quasi24;
    public String quasi25;
    public String quasi26;
    public String quasi31;
    public String quasi32;
    public String quasi33;
    public String quasi34;
    public String quasi35;
    public String quasi36;
    public String risks;
    public String shaheen;
}
