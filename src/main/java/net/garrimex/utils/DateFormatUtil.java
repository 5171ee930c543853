/*
 * Formats epoch milliseconds in the device's default zone and locale; a null pattern means
 * "yyyy-MM-dd HH:mm".
 */
package net.garrimex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    public static String dateFormat(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm" : pattern).format(new Date(timeMillis));
    }
}
