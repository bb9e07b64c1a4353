/*
 * Callback the activity implements to fill the audio tab's list view.
 */
package com.syvovio.infosec.safebox.antileak;

import android.widget.ListView;

public abstract interface AudioFragmentCreateListener
{
	public abstract void bindAudioList(ListView listView);
}
