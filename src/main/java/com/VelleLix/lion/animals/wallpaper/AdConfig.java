/*
 * Parses one comma-separated line into ad settings: six whole-number limits and timings, then a
 * network name and a unit id. The constructor does all the work and checks each numeric field with
 * isNumeric before parsing it, so the parseLong calls below never throw.
 */
package com.VelleLix.lion.animals.wallpaper;

public class AdConfig {

    long showLimit;
    long clickLimit;
    long delaySeconds;
    long showAfter;
    long showEvery;
    long drawLimit;
    String network;
    String unitId;

    /**
     * Every space is stripped from each field. Fewer than eight fields, or a blank or non-numeric
     * value in any of the first six, gives the empty result.
     */
    public AdConfig(String received_csv_string) {
        String[] parts = received_csv_string.split(",");
        // String.split drops trailing empty fields, so "1,2,3,4,5,6,x," gives seven parts and ends
        // up here.
        if(parts.length <= 7) {
            showLimit = 0;
            clickLimit = 0;
            delaySeconds = 0;
            showAfter = 0;
            showEvery = 0;
            drawLimit = 0;
            network = "";
            unitId = "";
            return;
        }
        if(!isNumeric(parts[0].replace(" ","")) || !isNumeric(parts[1].replace(" ", "")) ||
          !isNumeric(parts[2].replace(" ", "")) || !isNumeric(parts[3].replace(" ", "")) ||
          !isNumeric(parts[4].replace(" ", "")) || !isNumeric(parts[5].replace(" ", ""))
          ) {

            showLimit = 0;
            clickLimit = 0;
            delaySeconds = 0;
            showAfter = 0;
            showEvery = 0;
            drawLimit = 0;
            network = "";
            unitId = "";
            return;
        }
        showLimit = Long.parseLong(parts[0].replace(" ",""));
        clickLimit = Long.parseLong(parts[1].replace(" ",""));
        delaySeconds = Long.parseLong(parts[2].replace(" ",""));
        showAfter = Long.parseLong(parts[3].replace(" ",""));
        showEvery = Long.parseLong(parts[4].replace(" ",""));
        // Clamped so showEvery is at least 1: a field of "0" or "-4" both become 1.
        if(showEvery < 1) {
            showEvery = 1;
        }
        drawLimit = Long.parseLong(parts[5].replace(" ",""));
        // The network name is lower-cased, so " AdMob " becomes "admob". The last two fields are
        // not validated, and anything after the eighth field is ignored.
        network = parts[6].replace(" ","").toLowerCase();
        unitId = parts[7].replace(" ", "");
    }

    /**
     * Accepts digits with an optional sign that fit in a long. "", "1.5" and a twenty-digit number
     * all give false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
