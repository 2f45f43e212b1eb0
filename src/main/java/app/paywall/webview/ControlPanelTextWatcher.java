/*
 * Kind 0 of the tree's ControlPanelTextWatcher (its search-view kinds wait in src/leftout/java):
 * copies the final text of ControlPanelActivity's search field into its searchQuery and refreshes
 * its list.
 */
package app.paywall.webview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import com.velnelia.paywall.ui.ControlPanelActivity;

public final class ControlPanelTextWatcher implements TextWatcher {
    public final int kind;
    public final KeyEvent.Callback target;

    // 0 = search field of ControlPanelActivity
    public ControlPanelTextWatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0:
                ControlPanelActivity obj = (ControlPanelActivity) target;
                String str = null;
                if (s != null) {
                    str = s.toString();
                }
                // A null Editable is stored as an empty query, so searchQuery never becomes null
                // here.
                obj.setSearchQuery(str == null ? "" : str);
                ControlPanelActivity.refreshList(obj);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
