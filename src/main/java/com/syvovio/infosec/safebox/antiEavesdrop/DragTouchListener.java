/*
 * Lets the user drag the floating tip button by moving its window by the finger's raw-screen
 * offset since touch-down, written into TipWindowService's shared static layout params.
 */
package com.syvovio.infosec.safebox.antiEavesdrop;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
	int touchDownX;
	int touchDownY;
	int startX;
	int startY;
    final TipWindowService service;
    
    DragTouchListener(TipWindowService service) {
        this.service = service;
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = (int) event.getRawX();
			touchDownY = (int) event.getRawY();
			startX = TipWindowService.layoutParams.x;
			startY = TipWindowService.layoutParams.y;
			break;
		case MotionEvent.ACTION_MOVE:
			int currentX = (int) event.getRawX();
			int currentY = (int) event.getRawY();

			// Example: touch-down at (100,200) with the window at (10,20), then a move to
			// (130,250), gives dx=30 and dy=50, so the window moves to (40,70).
			int dx = currentX - touchDownX;
			int dy = currentY - touchDownY;

			TipWindowService.layoutParams.x = startX + dx;
			TipWindowService.layoutParams.y = startY + dy;
			TipWindowService.windowManager.updateViewLayout(service.tipButton,
					TipWindowService.layoutParams);
			break;
		default:
			break;
		}

		// Returning true on ACTION_DOWN as well is what makes the view receive the following MOVE
		// events.
		return true;
	}
}
