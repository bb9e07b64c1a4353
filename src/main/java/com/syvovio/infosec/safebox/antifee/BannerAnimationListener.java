/*
 * Animation listener that hideBanner attaches to the fade-out. When the fade ends, it sets the
 * view to GONE only for banners that are not attached to a parent, which were made INVISIBLE
 * earlier.
 */
package com.syvovio.infosec.safebox.antifee;

import android.view.View;
import android.view.animation.Animation;

class BannerAnimationListener implements Animation.AnimationListener {

	private final NoticeBanner banner;

	BannerAnimationListener(NoticeBanner paramNoticeBanner) {
		banner = paramNoticeBanner;
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {
		if (!banner.isAttachedToParent()) {
			banner.getView().setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
