/*
 * Callback contract for opening a URL from a view, with an enabled check.
 */
package app.blocks2;

import android.view.View;

public interface LinkHandler
{
    boolean isEnabled();

    void handleLink(View view, String url);
}
