/* Stand-in for AddressEventTracker (com.logger.tracker, not served; the app imports the same class under five
 * packages, all pointed here): the app's debug log of events and caught exceptions, written to the Android log. */
package com.logger.tracker;

import android.util.Log;

public class AddressEventTracker {

    private static final String TAG = "AddressEventTracker";

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Logs an exception caught in the named place.
     */
    public static void trackException(Throwable throwable, String where) {
        Log.e(TAG, where, throwable);
    }
}
