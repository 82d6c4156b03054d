/* Stand-in for DialogAction of material-dialogs 0.9.x (com.afollestad.material-dialogs, built on the old support
 * library, which fails beside AndroidX): which button of a MaterialDialog was pressed. */
package com.afollestad.materialdialogs;

/**
 * Only two actions here; the DialogAction of material-dialogs also has NEUTRAL.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
