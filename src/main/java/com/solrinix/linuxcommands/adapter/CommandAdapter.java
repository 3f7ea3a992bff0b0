/*
 * Lists the drawer titles in the platform's activated-row layout, so the row checked in the
 * ListView is drawn highlighted; each row shows its item's toString.
 */
package com.solrinix.linuxcommands.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The drawer's rows: one title each, the checked one shown activated.
 */
public class CommandAdapter extends ArrayAdapter {

    public CommandAdapter(Context context, ArrayList titles) {
        super(context, android.R.layout.simple_list_item_activated_1, titles);
    }
}
