package com.telrorex.health.app.listener;

/**
 * Told when the selection of a list changed.
 */
public interface OnSelectionChangedListener {
    /**
     * It carries no arguments, so the listener reads the new selection from the list itself.
     */
    void onSelectionChanged();
}
