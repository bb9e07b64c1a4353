/*
 * Callback the activity implements to fill the document tab's list view.
 */
package com.syvovio.infosec.safebox.antileak;

import android.widget.ListView;

public interface DocumentFragmentCreateListener
{
	public abstract void bindDocumentList(ListView listView);
}
