/*
 * Holds the icon, the name, size and path texts, and the checkbox of one child row in the scan
 * list, tied to its adapter.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ScanChildHolder {

    ImageView icon;
    TextView nameText;
    TextView sizeText;
    TextView pathText;
    CheckBox checkBox;

    final ScanRubbishAdapter adapter;

    ScanChildHolder(ScanRubbishAdapter adapter) {
        this.adapter = adapter;
    }
}
