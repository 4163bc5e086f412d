/*
 * Formats numbers as strings with a dot as the decimal separator, either fixed at two decimals or
 * with French-locale digit grouping.
 */
package am.telcell.telcellmerchant.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtils {
    private NumberUtils() {
    }

    public static String numberToString(Number number) {
        try {
            // Integer arguments make %f throw, so they fall through to String.valueOf; a locale
            // comma decimal becomes a dot, e.g. 3,50 to 3.50.
            return String.format("%.2f", number).replaceAll(",",".");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(number);
    }

    public static String formatNumberToString(Number number, boolean decimal) {

        // Zero yields 0.00 even when decimal is false.
        if (number.doubleValue() == 0)
            return "0.00";

        String formatString;
        if (decimal) {
            formatString = "###,##0.00";
        } else {
            formatString = "###,###";
        }
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
        formatter.applyPattern(formatString);
        String formattedString = formatter.format(number);

        // French output uses a comma for decimals, turned into a dot here; grouping characters
        // stay as the locale gives them.
        return formattedString.replace(",", ".");
    }

    public static String stringToNumberFormatString(String text) {
        try {
            BigDecimal bigDecimal = new BigDecimal(text);
            return numberToString(bigDecimal);
        } catch (Exception e) {
            e.printStackTrace();
            // Text BigDecimal cannot parse comes back unchanged.
            return text;
        }
    }

}
