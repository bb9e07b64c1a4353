/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page object is the view itself:
 * instantiateItem attaches the view to the container and returns it, and destroyItem detaches it.
 * That is why isViewFromObject can compare by identity. No paging state is saved: saveState
 * returns null and restoreState does nothing.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * A raw list whose elements are cast to View wherever they are used.
     */
    private List pages = null;

    public ViewPagerAdapter(List pages) {
        this.pages = pages;

    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewGroup) arg0).removeView((View) this.pages.get(arg1));
    }

    @Override
    public void finishUpdate(View arg0) {

        super.finishUpdate(arg0);
    }

    @Override
    public int getCount() {

        return this.pages.size();
    }

    @Override
    public int getItemPosition(Object object) {

        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        // A view can have only one parent, so a page still attached elsewhere is first removed
        // from that parent. Adding it while it is attached would throw IllegalStateException.
        if (((View) this.pages.get(arg1)).getParent() == null) {

            ((ViewGroup) arg0).addView((View) this.pages.get(arg1), 0);
        } else {
            ((ViewGroup) ((View) pages.get(arg1)).getParent())
                    .removeView((View) pages.get(arg1));
            ((ViewGroup) arg0).addView((View) this.pages.get(arg1), 0);
        }
        // The returned object is the page view itself, which isViewFromObject compares by
        // reference.
        return this.pages.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        // True only when the pager's child is the exact view that instantiateItem returned.
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {

        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }

    @Override
    public void finishUpdate(ViewGroup container) {
        
    }
}
