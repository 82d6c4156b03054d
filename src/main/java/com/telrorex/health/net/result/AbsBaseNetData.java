/*
 * A Serializable base for response payloads that report whether another page exists.
 */
package com.telrorex.health.net.result;

import java.io.Serializable;

public abstract class AbsBaseNetData extends HttpResult implements Serializable {
    public abstract boolean hasMoreData();
}
