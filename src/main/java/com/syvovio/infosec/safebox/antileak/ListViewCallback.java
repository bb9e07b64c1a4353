/*
 * Callback for code that must act on a ListView once it is ready.
 */
package com.syvovio.infosec.safebox.antileak;

import android.widget.ListView;

public interface ListViewCallback {
  void onListViewReady(final ListView l);
}
