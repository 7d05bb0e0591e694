package com.peldanex;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of the vertical ViewPager. instantiateItem adds the page's view to the
 * container and returns a key for it; isViewFromObject tells which view belongs to a key.
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem must be overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("destroyItem must be overridden");
    }
}
