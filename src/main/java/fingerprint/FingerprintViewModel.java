/*
 * The fingerprint dialog's model, shared through the host activity's ViewModelStore: the prompt's
 * texts, whether the device credential may stand in, the dialog state last shown and the LiveData
 * that FingerprintDialogFragment observes (state, help or error text) or feeds (cancel).
 */
package fingerprint;

import android.os.Looper;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FingerprintViewModel extends ViewModel {
    /** The prompt's title (primary) and negative button text (secondary). */
    public PromptInfo promptInfo;
    /** Takes the negative button's place over promptInfo.secondary when set. */
    public CharSequence negativeText;
    public boolean deviceCredentialAllowed;
    /** The dialog state last shown; the fragment forces it to 0 on resume. */
    public int state;
    public MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
    public MutableLiveData<CharSequence> errorLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> cancelLiveData = new MutableLiveData<>();

    public boolean allowsDeviceCredential() {
        return deviceCredentialAllowed;
    }

    public void updateState(int newState) {
        updateLiveData(statusLiveData, newState);
    }

    public void setHelpMessage(CharSequence message) {
        updateLiveData(errorLiveData, message);
    }

    public void showMessage(CharSequence message) {
        setHelpMessage(message);
    }

    /** Sets the value on the main thread, posts it from any other. */
    public static <T> void updateLiveData(MutableLiveData<T> liveData, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    public static class PromptInfo {
        public final CharSequence primary;
        public final CharSequence secondary;

        public PromptInfo(CharSequence primary, CharSequence secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }
    }
}
