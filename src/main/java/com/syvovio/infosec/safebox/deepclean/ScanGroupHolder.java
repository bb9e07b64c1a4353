/*
 * Holds the title, size, check image, header layout and arrow views of one group row in the scan
 * list, tied to its adapter.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ScanGroupHolder {
    TextView titleText;
    TextView sizeText;
    ImageView checkImage;
    LinearLayout headerLayout;
    ImageView arrowImage;

    final ScanRubbishAdapter adapter;

    ScanGroupHolder(ScanRubbishAdapter adapter) {
        this.adapter = adapter;
    }
}
