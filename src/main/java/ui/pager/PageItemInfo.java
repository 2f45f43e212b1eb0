package ui.pager;

import androidx.fragment.app.Fragment;

/**
 * Mutable record of one page: its fragment, position, scrolling flag, width factor and offset.
 */
public final class PageItemInfo {
    public Fragment pageObject;
    public int position;
    public boolean scrolling;
    public float widthFactor;
    public float offset;
}
