/* Stand-in for UMShareAPI of Umeng share (com.umeng.socialize, not served). No share app is installed here, so a
 * share never opens another app and leaves no result to hand on. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Hands a share app's result to the waiting share; no share app was opened, so none waits.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
