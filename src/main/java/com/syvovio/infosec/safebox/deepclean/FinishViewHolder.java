/*
 * Holds one result row's size and type text views, kept in the row's tag for reuse.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.widget.TextView;

class FinishViewHolder {
    TextView sizeText;
    TextView typeText;

    final FinishRubbishActivity activity;

    FinishViewHolder(FinishRubbishActivity activity) {
        this.activity = activity;
    }

}
