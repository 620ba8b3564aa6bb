/*
 * Converts server seconds to Timestamps and formats times with SimpleDateFormat patterns such as
 * DATE_TIME_FORMAT.
 */
package cn.luhaoming.libraries.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class TimeUtil {
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 服务端时间为Unix秒
     */
    public static Timestamp toTimestamp(long seconds) {
        // The product is a long, so 1500000000 s becomes 1500000000000 ms without overflow.
        return new Timestamp(seconds * 1000);
    }

    public static String formatMillis(long millis, String format) {
        return new SimpleDateFormat(format).format(millis);
    }

    public static String formatTimestamp(Timestamp timestamp, String format) {
        return formatMillis(timestamp.getTime(), format);
    }
}
