/*
 * Formats dates as "yyyy-MM-dd HH:mm:ss" text and returns a placeholder instead of throwing:
 * "null" for a null Date, and "" with an error log when a LocalDateTime conversion fails.
 */
package com.zalmevel.contentmoderation.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeUtil {
    private static final Logger logger = LoggerFactory.getLogger(TimeUtil.class);

    /**
     * Formats in the JVM default zone, unlike the methods below. One formatter per thread, as
     * SimpleDateFormat is not thread-safe.
     */
    private static final ThreadLocal<DateFormat> format = ThreadLocal.withInitial(() -> new SimpleDateFormat(TimeUtil.YMD_HMS));
    private static final String YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    public static final String ZONE_ID = "Asia/Shanghai";

    public static String getDate2String(Date date) {
        if (Objects.isNull(date)) {
            // Returns the four-letter text "null", not a null reference.
            return "null";
        } else {
            return format.get().format(date);
        }
    }

    public static String changeDateTime2Str(LocalDateTime dateTime) {
        try {
            // Attaching the zone does not shift the fields and the pattern prints no offset, so
            // the output shows dateTime exactly as given; a null dateTime throws inside the try
            // and yields "".
            return DateTimeFormatter.ofPattern(YMD_HMS).format(dateTime.atZone(ZoneId.of(ZONE_ID)));
        } catch (Exception ex) {
            logger.error("获取当前日期时间字符串失败#{}", ex);
            return "";
        }
    }

    public static String getCurrentTimeStr() {
        try {
            // now() reads the Asia/Shanghai clock, whatever the JVM default zone.
            return DateTimeFormatter.ofPattern(YMD_HMS).format(LocalDateTime.now(ZoneId.of(ZONE_ID)).atZone(ZoneId.of(ZONE_ID)));
        } catch (Exception ex) {
            logger.error("获取当前日期时间字符串失败#{}", ex);
            return "";
        }
    }
}
