/*
 * Wraps each SearchBarContent instance in a ComposableBlock with a false flag and its own fixed
 * integer key; the blocks are created once at class load and shared by every use.
 */
package helpcenter.search;

import app.dispatch3.ComposableBlock;

public abstract class SearchComposables {
    public static final ComposableBlock SEARCH_TITLE = new ComposableBlock(SearchBarContent.TITLE_CONTENT, false, -456122237);
    public static final ComposableBlock CLEAR_ICON = new ComposableBlock(SearchBarContent.CLEAR_CONTENT, false, 202432040);
    public static final ComposableBlock BACK_ICON = new ComposableBlock(SearchBarContent.BACK_CONTENT, false, -420729176);
}
