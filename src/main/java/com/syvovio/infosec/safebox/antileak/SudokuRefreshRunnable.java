/*
 * Resets the given pattern view each time it is run.
 */
package com.syvovio.infosec.safebox.antileak;

class SudokuRefreshRunnable implements Runnable {
	final SudokuView view;

	SudokuRefreshRunnable(SudokuView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.reset();
	}

}
