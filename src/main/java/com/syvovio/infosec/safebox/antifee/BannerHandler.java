/*
 * Shows banners one at a time for each activity, driven by this Handler's message loop.
 * NoticeBanner.show gets the activity's handler from forActivity and enqueues the banner.
 * processQueue then either sends SHOW_AFTER_IN_ANIMATION for the head or, if the head is already
 * showing, re-posts SHOW_IMMEDIATE later. showBanner adds the view, fades it in and posts
 * HIDE_ANIMATE after the banner's duration. hideBanner dequeues the banner, fades it out and posts
 * SHOW_IMMEDIATE so the next one starts.
 */
package com.syvovio.infosec.safebox.antifee;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.LinkedList;
import java.util.Queue;
import java.util.WeakHashMap;

class BannerHandler extends Handler {

	private static final int SHOW_IMMEDIATE = 794631;
	private static final int SHOW_AFTER_IN_ANIMATION = -1040157475;
	private static final int HIDE_ANIMATE = -1040155167;
	/**
	 * Weak keys, so an entry does not by itself keep an activity alive. The map is created lazily
	 * with capacity 1 on the first forActivity call.
	 */
	private static WeakHashMap activityBanners;
	private static LifecycleHook lifecycleHook;
	/**
	 * FIFO of banners for one activity; the head is the banner being shown or the next to show.
	 */
	private final Queue queue;
	/**
	 * Loaded on the first enqueue from that banner's activity and shared by every later banner of
	 * this handler. processQueue reads their durations, so enqueue must run before any
	 * SHOW_IMMEDIATE is handled.
	 */
	private Animation inAnimation;
	private Animation outAnimation;

	private BannerHandler() {
		queue = new LinkedList();
	}

	/**
	 * Returns one handler per activity and creates it on the first request. The no-arg Handler
	 * constructor binds it to the calling thread's Looper, and synchronized guards the shared
	 * static map.
	 */
	static synchronized BannerHandler forActivity(Activity paramActivity) {
		if (activityBanners == null) {
			activityBanners = new WeakHashMap(1);
		}
		BannerHandler localBannerHandler = (BannerHandler) activityBanners.get(paramActivity);
		if (localBannerHandler == null) {
			localBannerHandler = new BannerHandler();
			registerLifecycle(paramActivity);
			activityBanners.put(paramActivity, localBannerHandler);
		}
		return localBannerHandler;
	}

	/**
	 * peek, not poll: the head stays queued while shown and is removed only when it is
	 * hidden. So a showing head means "wait". With a 3000 ms banner and the fade animations, the
	 * retry comes 3000 + fade-in + fade-out ms later.
	 */
	private void processQueue() {
		if (queue.isEmpty()) {
			return;
		}

		NoticeBanner localNoticeBanner = (NoticeBanner) queue.peek();
		if (!localNoticeBanner.isShowing()) {
			Message localMessage = obtainMessage(SHOW_AFTER_IN_ANIMATION);
			localMessage.obj = localNoticeBanner;
			sendMessage(localMessage);
		} else {
			// retry once the current banner has run its full show/hide cycle
			sendMessageDelayed(obtainMessage(SHOW_IMMEDIATE), localNoticeBanner.getDuration()
					+ inAnimation.getDuration() + outAnimation.getDuration());
		}
	}

	static void registerLifecycle(Activity activity) {
        if(lifecycleHook == null)
        {
            lifecycleHook = new ActivityLifecycleRegistrar();
        }
        // Runs for every newly created handler, so attach can be called more than once on the same
        // Application.
        lifecycleHook.attach(activity.getApplication());
    }

	/**
	 * Drops the activity's handler and clears its queue and pending messages; it does nothing when
	 * no handler was registered.
	 */
	static synchronized void removeForActivity(Activity paramActivity) {
		if (activityBanners == null)
			return;
		BannerHandler localBannerHandler = (BannerHandler) activityBanners.remove(paramActivity);
		if (localBannerHandler != null) {
			localBannerHandler.clearAll();
		}
	}

	/**
	 * The banner is removed from the queue first, so processQueue (triggered via
	 * SHOW_IMMEDIATE) moves on to the next one.
	 */
	private void hideBanner(NoticeBanner paramNoticeBanner) {
		// Cancels any pending show or hide for this banner so a queued message cannot show it
		// again or hide it twice.
		removeMessages(SHOW_IMMEDIATE, paramNoticeBanner);
		removeMessages(SHOW_AFTER_IN_ANIMATION, paramNoticeBanner);
		removeMessages(HIDE_ANIMATE, paramNoticeBanner);
		queue.remove(paramNoticeBanner);
		final View localView = paramNoticeBanner.getView();
		ViewGroup localViewGroup = (ViewGroup) localView.getParent();
		if (localViewGroup != null) {
			// A fresh listener is set on each hide because outAnimation is shared by all banners
			// of this handler.
			outAnimation.setAnimationListener(new BannerAnimationListener(paramNoticeBanner));
			localView.startAnimation(outAnimation);
			// Attached banners leave the view tree at once. Others stay in place as INVISIBLE and
			// become GONE when the fade ends.
			if (paramNoticeBanner.isAttachedToParent()) {
				localViewGroup.removeView(localView);
			} else {
				paramNoticeBanner.getView().setVisibility(View.INVISIBLE);
			}
		}

		sendMessage(obtainMessage(SHOW_IMMEDIATE));
	}

	private void showBanner(NoticeBanner paramNoticeBanner) {
		View localView = paramNoticeBanner.getView();
		// The view is added to the activity content only when it has no parent, so a view that is
		// still attached is reused.
		if (localView.getParent() == null)
			paramNoticeBanner.getActivity().addContentView(localView, paramNoticeBanner.getLayoutParams());
		localView.startAnimation(inAnimation);
		if (localView.getVisibility() != View.VISIBLE)
			localView.setVisibility(View.VISIBLE);
		// Schedules the hide after the banner's own duration, for example 3000 ms for infoStyle or
		// 1000 ms for confirmStyle.
		Message localMessage = obtainMessage(HIDE_ANIMATE);
		localMessage.obj = paramNoticeBanner;
		sendMessageDelayed(localMessage, paramNoticeBanner.getDuration());
	}

	void clearAll() {
		if (queue != null) {
			queue.clear();
		}
		removeMessages(SHOW_IMMEDIATE);
		removeMessages(SHOW_AFTER_IN_ANIMATION);
		removeMessages(HIDE_ANIMATE);
	}

	void enqueue(NoticeBanner paramNoticeBanner) {
		queue.add(paramNoticeBanner);

		if (inAnimation == null)
			inAnimation = AnimationUtils.loadAnimation(paramNoticeBanner.getActivity(), android.R.anim.fade_in);
		if (outAnimation == null)
			outAnimation = AnimationUtils.loadAnimation(paramNoticeBanner.getActivity(), android.R.anim.fade_out);
		// On an empty queue the new banner is shown straight away. Otherwise it waits behind the
		// showing head.
		processQueue();
	}

	/**
	 * Acts only on banners still in the queue; a banner that is not queued, or has already been
	 * hidden, is ignored.
	 */
	void dismiss(NoticeBanner paramNoticeBanner) {
		if (queue.contains(paramNoticeBanner)) {
			removeMessages(SHOW_IMMEDIATE, paramNoticeBanner);
			removeMessages(SHOW_AFTER_IN_ANIMATION, paramNoticeBanner);
			removeMessages(HIDE_ANIMATE, paramNoticeBanner);
			queue.remove(paramNoticeBanner);
			hideBanner(paramNoticeBanner);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SHOW_IMMEDIATE:
			processQueue();
			break;
		case SHOW_AFTER_IN_ANIMATION:
			showBanner((NoticeBanner) msg.obj);
			break;
		case HIDE_ANIMATE:
			hideBanner((NoticeBanner) msg.obj);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
