/*
 * Empty abstract base type with no members of its own.
 */
package com.telrorex.health.widget.tools;

public abstract class BaseSharedXml {
}
