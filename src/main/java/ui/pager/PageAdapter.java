/*
 * Declares the callbacks a ViewPager adapter must supply to begin an update, drop a page object
 * and finish the update.
 */
package ui.pager;

import androidx.viewpager.widget.ViewPager;

public abstract class PageAdapter {
    public abstract void destroyItem(Object obj);

    public abstract void finishUpdate();

    public abstract void startUpdate(ViewPager viewPager);
}
