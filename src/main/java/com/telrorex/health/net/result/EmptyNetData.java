/*
 * A payload for responses without a body, which always reports no further pages.
 */
package com.telrorex.health.net.result;

public class EmptyNetData extends AbsBaseNetData {

    @Override
    public boolean hasMoreData() {
        return false;
    }

}
