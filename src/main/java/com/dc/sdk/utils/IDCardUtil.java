/*
 * Static checks run on the dialog's input: validateName matches the name pattern, and validateCard
 * checks length, digits, the embedded birth date through isDate and, for 18 characters, the
 * weighted check character.
 */
package com.dc.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Checks of the name and the resident ID number typed into the real-name dialog.
 */
public class IDCardUtil {

    /** Chinese characters, with a middle dot allowed between parts, e.g. 阿依古丽·买买提 */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");
    /** GB 11643 weights of the first 17 characters */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** check character for each weighted sum mod 11 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean validateName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    /**
     * 18 characters with a real birth date and the right check character, or the old 15-digit
     * form with a real date.
     */
    public static boolean validateCard(String card) {
        if (card == null) {
            return false;
        }
        if (card.length() == 15) {
            // The 15-digit form has no check character and a two-digit year, so the six digits
            // from index 6 are read as yyMMdd with 19 put in front.
            return card.matches("\\d{15}") && isDate("19" + card.substring(6, 12));
        }
        if (card.length() != 18 || !card.matches("\\d{17}[0-9Xx]") || !isDate(card.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex has already made the first 17 characters digits, so subtracting '0' gives
            // their values.
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 picks the expected character, e.g. a sum of 101 leaves 2 and
        // expects X; a lower-case x passes after toUpperCase.
        return Character.toUpperCase(card.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * yyyyMMdd naming a day that exists and is not in the future.
     */
    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient, so an impossible day such as the 30th of February fails instead of rolling
        // into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A birth date later than now fails; today's date parses to midnight and passes.
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
