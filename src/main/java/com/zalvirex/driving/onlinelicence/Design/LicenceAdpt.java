package com.zalvirex.driving.onlinelicence.Design;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * List adapter for OnlineUploadAc's menus: one row per string, showing it.
 */
public class LicenceAdpt extends ArrayAdapter<String> {

    public LicenceAdpt(Context context, String[] items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
