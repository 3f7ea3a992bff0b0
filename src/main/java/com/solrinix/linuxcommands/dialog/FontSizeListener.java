/*
 * Implemented by a reader that hosts FontSizeDialog.
 */
package com.solrinix.linuxcommands.dialog;

import android.support.v4.app.DialogFragment;

/**
 * The reader that FontSizeDialog sets the page's font size in.
 */
public interface FontSizeListener {
    /** Applies the size index (0-4) to the page shown, without saving it. */
    void setFontSize(int fontSize);

    /**
     * Called only on OK, with the bar's final index 0-4.
     */
    void onFontSizeConfirmed(DialogFragment dialog, int fontSize);
}
