/*
 * Immutable pair of a banner's display time in milliseconds, used as BannerHandler's hide delay,
 * and the background resource applied to its view.
 */
package com.syvovio.infosec.safebox.antifee;

public class BannerStyle {
	final int duration;
	final int backgroundResId;

	public BannerStyle(final int duration, final int backgroundResId) {
		this.duration = duration;
		this.backgroundResId = backgroundResId;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof BannerStyle) {
			BannerStyle e = (BannerStyle) o;
			return e.duration == duration && e.backgroundResId == backgroundResId;
		}
		return false;
	}
}
