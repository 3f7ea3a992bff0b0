/*
 * Shows a three-way radio choice of night mode, preset from AppCompatDelegate's current default,
 * and passes the checked radio button's id to the hosting activity, which must implement
 * NavigationListener. OK calls onThemeSelected and any other button calls onDialogCancelled. The
 * host turns the id into a mode.
 */
package com.solrinix.linuxcommands.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.RadioGroup;

import com.solrinix.linuxcommands.R;

/**
 * Day, night or auto, with the current mode checked; OK hands the checked one to the reader.
 */
public class SkinModeDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private RadioGroup modes;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent is null because the AlertDialog provides the container through setView, so
        // layout parameters on the layout's root are not applied.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_skin_mode, null);
        modes = (RadioGroup) view.findViewById(R.id.radio_group);
        // The preset comes from the process-wide default, which LinuxCommandsApplication sets from
        // the saved setting at startup.
        switch (AppCompatDelegate.getDefaultNightMode()) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                modes.check(R.id.radio_day);
                break;
            case AppCompatDelegate.MODE_NIGHT_YES:
                modes.check(R.id.radio_night);
                break;
            // Any mode other than no or yes, follow-system included, checks the auto button.
            default:
                modes.check(R.id.radio_auto);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.skin_mode)
                .setView(view)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        NavigationListener listener = (NavigationListener) getActivity();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onThemeSelected(this, modes.getCheckedRadioButtonId());
        } else {
            // Cancel also reports the checked id, which may differ from the current mode if the
            // user changed the selection before cancelling.
            listener.onDialogCancelled(this, modes.getCheckedRadioButtonId());
        }
    }
}
