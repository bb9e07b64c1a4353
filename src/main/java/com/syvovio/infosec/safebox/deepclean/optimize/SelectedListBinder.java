/*
 * Callback the host activity implements so that PackageListFragment can hand over its ListView for
 * filling.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.widget.ListView;

/**
 * @FileName : SelectedListBinder.java
 * @TODO : 用于绑定白名单中应用列表的接口
 */

public interface SelectedListBinder {
    public void bindSelectedList(ListView listView);
}
