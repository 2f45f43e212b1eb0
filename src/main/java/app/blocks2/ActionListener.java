/*
 * Callback that receives two strings and the view that raised an action.
 */
package app.blocks2;

import android.view.View;

public interface ActionListener
{
    void onAction(String first, String second, View view);
}
