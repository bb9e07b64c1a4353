package com.syvovio.infosec.safebox.antivirus;

import android.widget.TextView;

/**
 * View holder stored in each list row's tag, so getView can reuse the row's name TextView.
 */
public class VirusItemHolder {

	public TextView nameView;

}
