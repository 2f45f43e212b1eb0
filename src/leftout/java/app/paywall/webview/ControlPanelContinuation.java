/*
 * Keeps the suspended state of ControlPanelActivity.loadPreviewBundle between calls and resumes it
 * with the delivered result.
 */
package app.paywall.webview;

import com.velnelia.paywall.ui.ControlPanelActivity;

import app.controlpanel.PaywallPreviewSecondTry;
import vg0.c_2;

public final class ControlPanelContinuation extends c_2 {

    public final ControlPanelActivity activity;
    public Object result;
    public int labelState;
    public PaywallPreviewSecondTry flow;

    public ControlPanelContinuation(ControlPanelActivity controlPanelActivity, c_2 completion) {
        super(completion);
        this.activity = controlPanelActivity;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        result = object;
        labelState |= Integer.MIN_VALUE;
        // After storing the result and setting the top bit of labelState, this object is handed
        // back to loadPreviewBundle with null as its second argument.
        return ControlPanelActivity.loadPreviewBundle(activity, null, this);
    }
}
