/*
 * Lets the personal fragment have its host activity attach an adapter once the list view exists.
 */
package com.syvovio.infosec.safebox.firewall;

import android.widget.ListView;

public abstract interface PersonalListListener {
    public  void bindPersonalList(ListView paramListView);
}
