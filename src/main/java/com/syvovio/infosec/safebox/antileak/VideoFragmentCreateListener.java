/*
 * Callback the activity implements to fill the video tab's list view.
 */
package com.syvovio.infosec.safebox.antileak;

import android.widget.ListView;

public interface VideoFragmentCreateListener
{
	public abstract void bindVideoList(ListView listView);
}
