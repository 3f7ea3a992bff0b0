/*
 * Implemented by a reader that hosts SkinModeDialog or FontSizeDialog.
 */
package com.solrinix.linuxcommands.dialog;

import android.support.v4.app.DialogFragment;

/**
 * The reader that the skin mode and font size dialogs answer to.
 */
public interface NavigationListener {
    /** themeId is the id of the checked radio button. */
    void onThemeSelected(DialogFragment dialog, int themeId);

    /**
     * Receives the radio button id that was checked when a button other than OK was pressed.
     */
    void onDialogCancelled(DialogFragment dialog, int themeId);

    /**
     * FontSizeDialog passes the code of its non-OK button as optionID.
     */
    void onDialogDismissed(DialogFragment dialog, int optionID);
}
