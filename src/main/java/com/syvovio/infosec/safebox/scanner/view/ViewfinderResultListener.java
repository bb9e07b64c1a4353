/*
 * Forwards each candidate point that the ZXing decoder reports during a scan to the viewfinder
 * view, which collects them and draws them as dots.
 */
package com.syvovio.infosec.safebox.scanner.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultListener implements ResultPointCallback {

    private final ViewfinderView viewfinderView;

    public ViewfinderResultListener(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint resultPoint) {
        this.viewfinderView.addPossibleResultPoint(resultPoint);
    }
}
