/*
 * Supplies a header view and rebinds it to the first visible group's position.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.view.View;

public interface HeaderUpdateListener {

    public View createGroupView();

    public void bindGroupView(View headerView, int firstVisibleGroupPosition);
}
