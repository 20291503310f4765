// Stand-in for material-dialogs' DialogAction: which dialog button was pressed.
package com.afollestad.materialdialogs;

/**
 * No NEUTRAL here, unlike material-dialogs.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
