/*
 * Timed message strip shown over an activity's content. The factory methods inflate a layout
 * (app_msg by default), then set its background and text and copy the duration from a BannerStyle.
 * show() queues the banner on the activity's BannerHandler, which adds the view, fades it in,
 * hides it after the duration and moves on to the next one. attachedToParent decides whether
 * hiding removes the view from its parent or only changes its visibility.
 */
package com.syvovio.infosec.safebox.antifee;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

public class NoticeBanner {

	public static final BannerStyle confirmStyle = new BannerStyle(1000, R.color.confirm);
	public static final BannerStyle infoStyle = new BannerStyle(3000, R.color.info);
	public static final BannerStyle alertStyle = new BannerStyle(3000, R.color.alert);
	/**
	 * Default of 1000 ms, which buildBanner replaces with the style's duration.
	 */
	private int duration = 1000;
	private boolean attachedToParent;
	private final Activity activity;
	private LayoutParams layoutParams;
	private View view;

	public NoticeBanner(Activity activity) {
		this.activity = activity;
	}

	public static NoticeBanner makeBanner(Activity context, CharSequence text, BannerStyle bannerStyle) {
		return makeBannerWithLayout(context, text, bannerStyle, R.layout.app_msg);
	}

	public static NoticeBanner makeBannerWithLayout(Activity context, CharSequence text, BannerStyle bannerStyle,
			int layoutResourceId) {
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflate.inflate(layoutResourceId, null);
		// Every factory path passes true here, so these banners are removed from their parent when
		// hidden.
		return makeBannerWithView(context, text, bannerStyle, layout, true);
	}

	private static NoticeBanner makeBannerWithView(Activity activity, CharSequence text, BannerStyle bannerStyle,
			View view, boolean attachedToParent) {
		// A textSize of 0 keeps the size set in the layout.
		return buildBanner(activity, text, bannerStyle, view, attachedToParent, 0);
	}

	private static NoticeBanner buildBanner(Activity activity, CharSequence text, BannerStyle bannerStyle, View view,
			boolean attachedToParent, float textSize) {
		NoticeBanner result = new NoticeBanner(activity);
		view.setBackgroundResource(bannerStyle.backgroundResId);
		// The layout must contain a TextView with id android.R.id.message.
		TextView textView = (TextView) view.findViewById(android.R.id.message);
		if (textSize > 0) {
			textView.setTextSize(textSize);
		}
		textView.setText(text);
		result.view = view;
		result.duration = bannerStyle.duration;
		result.attachedToParent = attachedToParent;
		return result;
	}

	/**
	 * Takes effect only if called before show adds the view. It replaces any earlier params with
	 * full width, wrapped height and the given gravity.
	 */
	public NoticeBanner setGravity(int gravity) {
		layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity);
		return this;
	}

	public void show() {
		BannerHandler.forActivity(activity).enqueue(this);
	}

	/**
	 * An attached banner counts as showing while its view has a parent. Any other banner counts as
	 * showing only while VISIBLE, so INVISIBLE or GONE count as not showing.
	 */
	public boolean isShowing() {
		if (attachedToParent) {
			return view != null && view.getParent() != null;
		} else {
			return view.getVisibility() == View.VISIBLE;
		}
	}

	public Activity getActivity() {
		return activity;
	}

	public View getView() {
		return view;
	}

	public int getDuration() {
		return duration;
	}

	public LayoutParams getLayoutParams() {
		// Defaults to full width and wrapped height with no gravity, created on first use.
		if (layoutParams == null) {
			layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		return layoutParams;
	}

	public boolean isAttachedToParent() {
		return attachedToParent;
	}
}
