/*
 * Animates the sticky layout's header height off the UI thread. For each of the steps frames, it
 * posts the next height to the layout and sleeps 10 ms, so the change takes about steps times 10
 * ms. With zero steps, nothing is posted.
 */
package com.syvovio.infosec.safebox.deepclean;

class HeaderAnimThread extends Thread {
    private final int steps;
    private final int endHeight;
    private final int startHeight;
    private final float heightStep;
    private final boolean updateOriginal;
    final StickyLayout layout;

    HeaderAnimThread(StickyLayout layout, String threadName, int steps, int endHeight, int startHeight, float heightStep, boolean updateOriginal) {
        super(threadName);
        this.layout = layout;
        this.steps = steps;
        this.endHeight = endHeight;
        this.startHeight = startHeight;
        this.heightStep = heightStep;
        this.updateOriginal = updateOriginal;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.steps; ++i) {
            final int height;
            // The last frame uses endHeight exactly, so float rounding cannot leave the header
            // short. Example: start 0, step 33.3 and 4 steps give 0, 33, 66, then endHeight.
            if (i == this.steps - 1){
                height = this.endHeight;
            }else{
                height = (int) (this.startHeight + this.heightStep * i);
            }
            this.layout.post(new HeaderRunnable(this, height));
            try {
                sleep(10L);
            } catch (InterruptedException ignored) {
                ignored.printStackTrace();
            }
        }
        if (this.updateOriginal) {
            // This runs when the last height has been queued, possibly before the layout has
            // applied it.
            this.layout.setOriginalHeaderHeight(this.endHeight);
        }
    }
}
