package ui.pager;

import fragments.FragmentBase;

/**
 * Mutable record of one page: its fragment, position, scrolling flag, width factor and offset.
 */
public final class PageItemInfo {
    public FragmentBase pageObject;
    public int position;
    public boolean scrolling;
    public float widthFactor;
    public float offset;
}
