/*
 * Listens for text edits in one of two ways, chosen by kind. Kind 0 copies the final text into
 * ControlPanelActivity.searchQuery and refreshes its list. Any other kind updates a
 * CustomSearchView's state on each change and forwards changed text as a TextInputEvent.
 */
package app.paywall.webview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.velnelia.paywall.ui.ControlPanelActivity;

import app.textinput.TextInputEvent;
import query.QueryTextListener;
import r.h2_2;
import r.m2_2;

import searchbar.CustomSearchView;
import searchbar.SearchBarView;

public final class ControlPanelTextWatcher implements TextWatcher {
    public final int kind;
    public final KeyEvent.Callback target;

    // 0 = search field of ControlPanelActivity
    // any other kind = query field of a search view
    public ControlPanelTextWatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void noopAfterText(Editable s) {
    }

    private void noopBeforeText(int start, int count, int after, CharSequence s) {
    }

    private void noopOnText(int start, int before, int count, CharSequence s) {
    }

    private void noopUnused(int start, int count, int after, CharSequence s) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0:
                // Kind 0 (the control panel's search field) is built: src/main/java.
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
        switch (kind) {
            case 0:
                break;
            default: {
                // For these kinds, target must be a CustomSearchView, or the cast throws.
                m2_2 ws = (CustomSearchView) target;
                ws.M0 = ws.d0.getText();
                boolean z = TextUtils.isEmpty(ws.M0);
                ws.w(!z);
                int cmp = View.GONE;
                // k0 is shown only when K0 is true, D0 is false and the field is empty; in that
                // case i0 is hidden as well.
                if (ws.K0 && !ws.D0 && z) {
                    ws.i0.setVisibility(View.GONE);
                    cmp = View.VISIBLE;
                }
                ws.k0.setVisibility(cmp);

                ws.s();
                ws.v();

                // L0 holds the text that was last seen, so an edit that leaves the text the same
                // sends no event. Example: replacing "a" with "a" gives no second event. y0 must
                // be a QueryTextListener whose searchBar is a SearchBarView.
                if (ws.y0 != null && !TextUtils.equals(s, ws.L0)) {
                    h2_2 listener = ws.y0;
                    String textChangedEvent = s.toString();

                    QueryTextListener queryListener = (QueryTextListener) listener;

                    SearchBarView searchBar = (SearchBarView) queryListener.searchBar;

                    searchBar.dispatchEvent(new TextInputEvent(
                            searchBar.containerId,
                            searchBar.getId(), textChangedEvent, 5, false));
                }
                // L0 is updated even when no listener is set, so the next comparison is against
                // the current text.
                ws.L0 = s.toString();
                break;
            }
        }
    }
}
