/*
 * Callback the host activity implements so that TaskListFragment can hand over its ListView for
 * filling.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.widget.ListView;

/**
 * @FileName : UnselectedListBinder.java
 * @TODO : 用于绑定白名单中应用列表的接口
 */

public interface UnselectedListBinder {
    public void bindUnselectedList(ListView listView);
}
