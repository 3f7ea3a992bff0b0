/*
 * Lets the reader pick a font size on a seek bar and reports to the hosting activity, which must
 * implement both FontSizeListener and NavigationListener or the casts fail. Every move of the bar
 * calls setFontSize as a preview. OK passes the final index to onFontSizeConfirmed, and any other
 * button passes its code to onDialogDismissed.
 */
package com.solrinix.linuxcommands.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.SeekBar;

import com.solrinix.linuxcommands.R;
import com.solrinix.linuxcommands.SettingsStore;

/**
 * A bar of the font size indexes 0-4, starting at the saved one. Moving it sets the page's size at
 * once; OK saves it.
 */
public class FontSizeDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener,
        DialogInterface.OnClickListener {
    private SeekBar seekBar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        seekBar = new SeekBar(getActivity());
        // A maximum of 4 gives five positions, 0 through 4.
        seekBar.setMax(4);
        // The progress is set before the listener is attached, so opening the dialog does not call
        // setFontSize.
        seekBar.setProgress(new SettingsStore(getActivity()).getSettings().get("fontSize"));
        seekBar.setOnSeekBarChangeListener(this);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.font_size)
                .setView(seekBar)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only OK confirms; Cancel undoes nothing here and just passes its button code to the
        // host.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ((FontSizeListener) getActivity()).onFontSizeConfirmed(this, seekBar.getProgress());
        } else {
            ((NavigationListener) getActivity()).onDialogDismissed(this, which);
        }
    }

    /**
     * Fires for every change after the listener is attached, whether fromUser is true or false,
     * and previews each one.
     */
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        ((FontSizeListener) getActivity()).setFontSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
