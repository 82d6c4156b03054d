/* Stand-in for PushConfig of the app's push client library (com.app.msg.push, not served): the push switch
 * PushClient.prepare() applies. */
package com.app.msg.push.config;

public class PushConfig {

    /**
     * Whether push is on; PushClient.prepare() stops or resumes push to match.
     */
    public static boolean enabled = true;
}
