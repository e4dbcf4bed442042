/*
 * Checks that AdConfig turns a comma-separated eight-field line into its fields, and that any
 * short or non-integer line falls back to the all-zero, empty-string result.
 */
package com.VelleLix.lion.animals.wallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The 8-field ad line that both versions parse. */
public class AdConfigTest {
    /**
     * Joins all eight parsed fields with "|" so a single string comparison checks every field at
     * once.
     */
    private static String fields(AdConfig line) {
        return line.showLimit + "|" + line.clickLimit + "|" + line.delaySeconds + "|" + line.showAfter + "|"
                + line.showEvery + "|" + line.drawLimit + "|" + line.network + "|" + line.unitId;
    }

    @Test
    public void parsesEightFieldsStrippingSpacesLowerCasingTheNetworkAndRaisingTheStep() {
        assertEquals("10|3|2|4|5|60|admob|Unit/ID-1", fields(new AdConfig(" 10, 3 ,2,4,5,60, AdMob ,Unit/ ID-1")));
        // Here showEvery is -3 in the input but 1 in the result.
        assertEquals("1|1|0|0|1|0|unity|game#place", fields(new AdConfig("1,1,0,0,-3,0,unity,game#place")));
    }

    @Test
    public void anyBrokenLineGivesTheEmptyResult() {
        // Six zero numbers, then empty network and unit id.
        String empty = "0|0|0|0|0|0||";
        for (String line : new String[] {"", "1,2,3,4,5,6,admob", "x,1,0,0,1,0,admob,u", "1,1,2.5,0,1,0,admob,u",
                "1,1,0, ,1,0,admob,u", "1,1,0,0,,0,admob,u", "1,1,0,x,1,0,admob,u", "1,1,0,0,1,,admob,u"}) {
            // The input line is the failure message, naming which broken line went wrong.
            assertEquals(line, empty, fields(new AdConfig(line)));
        }
    }
}
