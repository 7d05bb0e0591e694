package com.peldanex;

/**
 * Told by the vertical ViewPager how its pages move.
 */
public interface PageChangeListener {

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
