package com.telrorex.common.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

public class LogUtils {

    private static int level = Log.VERBOSE;
    private static String tag = "Common";
    private static int maxLength = 4000;
    /**
     * True only if the wtf lookup in WtfCompat succeeded while the class was loading.
     */
    private static boolean wtfAvailable;

    static {
        try {
            // Loading WtfCompat runs its static lookup; any failure, even an Error, is caught so
            // LogUtils itself still loads.
            WtfCompat.probe();

            wtfAvailable = true;
        } catch (Throwable t) {
            wtfAvailable = false;
        }
    }

    /**
     * Send an error message.
     *
     * @return the number of bytes which were written
     */
    public static int error(String msg) {
        return error(tag, msg);
    }

    /**
     * Send an error message.
     *
     * @return the number of bytes which were written
     */
    public static int error(String tag, String msg) {
        return println(Log.ERROR, tag, msg);
    }

    /**
     * Send an debug message.
     *
     * @return the number of bytes which were written
     */
    public static int debug(String msg) {
        return debug(tag, msg);
    }

    /**
     * Send an debug message.
     *
     * @return the number of bytes which were written
     */
    public static int debug(String tag, String msg) {
        return println(Log.DEBUG, tag, msg);
    }


    /**
     * Disabled logging sets the threshold to Integer.MAX_VALUE, so every priority fails the check
     * in println.
     */
    public static void init(String tag, boolean enabled) {
        LogUtils.tag = tag;
        LogUtils.level = enabled ? Log.VERBOSE : Integer.MAX_VALUE;
    }

    /**
     * Low-level logging call.
     *
     * @param level the priority/type of this log message
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @return the number of bytes which were written, or -1 if nothing was logged
     */
    public static int println(int level, String tag, String msg) {
        // Messages below the configured threshold are dropped and return -1.
        if (LogUtils.level > level)
            return -1;
        int ret = -1;
        // Priorities outside VERBOSE..ASSERT match no case and return -1 without logging.
        switch (level) {
            case Log.VERBOSE:
                ret = Log.v(tag, msg);
                break;
            case Log.DEBUG:
                ret = Log.d(tag, msg);
                break;
            case Log.INFO:
                ret = Log.i(tag, msg);
                break;
            case Log.WARN:
                ret = Log.w(tag, msg);
                break;
            case Log.ERROR:
                ret = Log.e(tag, msg);
                break;
            case Log.ASSERT:
                // ASSERT uses wtf only when the probe succeeded; otherwise it falls back to a
                // plain println at ASSERT priority.
                if (wtfAvailable) {
                    ret = WtfCompat.wtf(tag, msg);
                } else {
                    ret = Log.println(level, tag, msg);
                }
                break;
        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private static class WtfCompat {

        static {
            // A failed lookup throws here, so the class fails to initialize and the probe in
            // LogUtils catches that.
            try {
                //attempt lookup, should fail on anything before 2.2
                Log.class.getMethod("wtf", String.class, String.class);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public static void probe() {
            //do nothing, this method is here simply to ensure that the static initializer runs
        }

        public static int wtf(String tag, String msg) {
            return Log.wtf(tag, msg);
        }

    }
}
