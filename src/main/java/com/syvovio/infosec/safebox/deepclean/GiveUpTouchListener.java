/*
 * Callback that takes a touch event and answers whether the list is at its top.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.view.MotionEvent;

public interface GiveUpTouchListener {

    public boolean isListAtTop(MotionEvent event);
}
