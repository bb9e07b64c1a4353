/*
 * Applies one precomputed header height when the layout runs the post, which View.post does on the
 * UI thread.
 */
package com.syvovio.infosec.safebox.deepclean;

class HeaderRunnable implements Runnable {
    final HeaderAnimThread thread;
    private final int height;

    HeaderRunnable(HeaderAnimThread thread,int height) {
        this.thread = thread;
        this.height = height;
    }

    @Override
    public void run() {
        this.thread.layout.setHeaderHeight(this.height);
    }
}
