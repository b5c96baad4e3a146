package com.zaldetra.jiduscanning.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Membership dates: expiry times are epoch milliseconds.
 */
public class TimeUtils {
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Whether the stored member (SP_VIP_TIME) has not expired yet.
     */
    public static boolean isBaseVip() {
        String time = SPUtils.getSP().get("SP_VIP_TIME", null);
        try {
            return time != null && isDataBaseVip(Long.parseLong(time));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isDataBaseVip(long vipExpireDate) {
        return vipExpireDate > System.currentTimeMillis();
    }

    /**
     * Whole days from now to the given time.
     */
    public static long calculateTimeDifferenceByPeriod(long time) {
        return (time - System.currentTimeMillis()) / DAY;
    }

    public static String getDateToString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
