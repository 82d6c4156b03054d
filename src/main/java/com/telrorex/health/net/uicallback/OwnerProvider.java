/*
 * Exposes the object a callback belongs to, which may be null.
 */
package com.telrorex.health.net.uicallback;

public interface OwnerProvider {
    Object getOwner();
}
