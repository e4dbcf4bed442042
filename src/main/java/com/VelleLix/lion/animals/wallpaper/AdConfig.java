package com.VelleLix.lion.animals.wallpaper;

/**
 * Holds values parsed from one comma-separated line. Any line that fails the checks below leaves
 * every number 0 and both texts empty.
 */
public class AdConfig {

    long firstNumber;
    long secondNumber;
    long thirdNumber;
    long fourthNumber;
    long minimumNumber;
    long sixthNumber;
    String lowerText;
    String lastText;

    /**
     * Every space is stripped from each field. Fewer than eight fields, or a blank or non-numeric
     * value in any of the first six, gives the empty result.
     */
    public AdConfig(String received_csv_string) {
        String[] parts = received_csv_string.split(",");
        if(parts.length <= 7) {
            firstNumber = 0;
            secondNumber = 0;
            thirdNumber = 0;
            fourthNumber = 0;
            minimumNumber = 0;
            sixthNumber = 0;
            lowerText = "";
            lastText = "";
            return;
        }
        if(!isNumeric(parts[0].replace(" ","")) || !isNumeric(parts[1].replace(" ", "")) ||
          !isNumeric(parts[2].replace(" ", "")) || !isNumeric(parts[3].replace(" ", "")) ||
          !isNumeric(parts[4].replace(" ", "")) || !isNumeric(parts[5].replace(" ", ""))
          ) {

            firstNumber = 0;
            secondNumber = 0;
            thirdNumber = 0;
            fourthNumber = 0;
            minimumNumber = 0;
            sixthNumber = 0;
            lowerText = "";
            lastText = "";
            return;
        }
        firstNumber = Long.parseLong(parts[0].replace(" ",""));
        secondNumber = Long.parseLong(parts[1].replace(" ",""));
        thirdNumber = Long.parseLong(parts[2].replace(" ",""));
        fourthNumber = Long.parseLong(parts[3].replace(" ",""));
        minimumNumber = Long.parseLong(parts[4].replace(" ",""));
        // A fifth field of 0 or below, such as "-3", is raised to 1.
        if(minimumNumber < 1) {
            minimumNumber = 1;
        }
        sixthNumber = Long.parseLong(parts[5].replace(" ",""));
        lowerText = parts[6].replace(" ","").toLowerCase();
        lastText = parts[7].replace(" ", "");
    }

    /**
     * True only when the whole string parses as a long, so "" and "12.5" give false.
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
