/*
 * A Runnable posted by FilterCallback. On the view's thread, it replaces contentShower's entire
 * text with the prepared log snapshot.
 */
package com.syvovio.infosec.safebox.aresengine;

class FilterLogUpdater implements Runnable {

	final FilterCallback callback;
	
	private final StringBuffer text;
	
	FilterLogUpdater(FilterCallback c, StringBuffer buffer) {
		callback = c;
		text = buffer;
	}
	

	@Override
	public void run() {
		callback.activity.contentShower.setText(text.toString());
	}

}
