/*
 * Shows a fingerprint prompt dialog whose title, button text and status come from a
 * FingerprintViewModel taken from the host activity's store. onCreate must run first: it
 * sets viewModel, which onResume, onCreateDialog and onCancel all read, and it creates the status
 * and error LiveData if they are missing before observing them. onResume resets the model state
 * and posts the "touch sensor" message, and onPause drops every pending handler callback.
 * Cancelling the dialog pushes true into the model's cancel LiveData.
 */
package fingerprint

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import appcompat.AlertDialogBuilder
import app.delegate.TaggedDelegate2
import analytics.core.TelemetryHolder
import fragment.BaseDialogFragment
import app.runnables.TaskRunnable

import com.lorreria.lorreria.R
import androidx.lifecycle.ViewModelProvider as c0_2

open class FingerprintDialogFragment : BaseDialogFragment() {
    lateinit var viewModel: FingerprintViewModel
    var primaryColor = 0
    var secondaryColor = 0
    var iconView: ImageView? = null
    var errorView: TextView? = null
    /**
     * Bound to the main looper; onPause clears everything posted to it.
     */
    val handler = Handler(Looper.getMainLooper())

    val resetErrorTask = TaskRunnable(20, this)

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Built from the activity's store, factory and creation extras rather than the
            // fragment's own, so the model lookup goes through the activity.
            val provider = c0_2(
                it.viewModelStore,
                it.defaultViewModelProviderFactory,
                it.defaultViewModelCreationExtras
            )
            val modelClass = FingerprintViewModel::class.java.kotlin
            // Local and anonymous classes have no qualified name, so the lookup key cannot be
            // formed for them.
            val className = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key is the default-key prefix followed by the qualified name, e.g.
            // "androidx.lifecycle.ViewModelProvider.DefaultKey:fingerprint.FingerprintViewModel".
            // Any other lookup must use the same string to reach this instance.
            viewModel = provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$className",
                modelClass.java
            ) as FingerprintViewModel

            // Created lazily so observe below never runs on a null LiveData.
            if (viewModel.statusLiveData == null) {
                viewModel.statusLiveData = MutableLiveData()
            }
            // Both observers are tied to this fragment's lifecycle.
            viewModel.statusLiveData.observe(this, TelemetryHolder(this))

            if (viewModel.errorLiveData == null) {
                viewModel.errorLiveData = MutableLiveData()
            }
            viewModel.errorLiveData.observe(this, TaggedDelegate2(16, this))
        }

        // getThemedColor returns 0 when context or activity is missing, so both colors can end up
        // 0.
        primaryColor = getThemedColor(ThemeAttrs.colorAttr())
        secondaryColor = getThemedColor(android.R.attr.textColorSecondary)
    }

    final override fun onPause() {
        super.onPause()
        // A null token removes every pending callback and message, not just one task.
        handler.removeCallbacksAndMessages(null)
    }

    final override fun onResume() {
        super.onResume()

        // The state is forced to 0 before updateState(1), so the update starts from a known value
        // on every resume.
        viewModel.state = 0
        viewModel.updateState(1)
        viewModel.showMessage(getString(R.string.fingerprint_dialog_touch_sensor))
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialogBuilder(requireContext())

        // The title is null when the model has no promptInfo.
        builder.setTitle(viewModel.promptInfo?.primary as CharSequence?)

        val layout = LayoutInflater.from(builder.context)
            .inflate(R.layout.fingerprint_dialog_layout, null)

        layout.findViewById<TextView>(R.id.fingerprint_subtitle)?.apply {
            // No subtitle is provided, so the view stays hidden.
            val subtitle: CharSequence? = null
            if (TextUtils.isEmpty(subtitle)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = subtitle
            }
        }

        layout.findViewById<TextView>(R.id.fingerprint_description)?.apply {
            // No description is provided, so the view stays hidden.
            val description: CharSequence? = null
            if (TextUtils.isEmpty(description)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = description
            }
        }

        iconView = layout.findViewById(R.id.fingerprint_icon)
        errorView = layout.findViewById(R.id.fingerprint_error)

        // Precedence: the device-credential string first, then negativeText, then
        // promptInfo.secondary or "" if that is null. The result is null only when promptInfo is
        // also missing.
        val buttonText: CharSequence? = when {
            viewModel.allowsDeviceCredential() -> {
                getString(R.string.confirm_device_credential_password)
            }
            viewModel.negativeText != null -> {
                viewModel.negativeText
            }
            else -> {
                viewModel.promptInfo?.let { (it.secondary as CharSequence?) ?: "" }
            }
        }
        builder.setNegativeButton(buttonText, NegativeButtonListener(this))
        builder.setView(layout)
        return builder.create().apply {
            // Taps outside do not dismiss the dialog, so it closes through the negative button or
            // a cancel.
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Resolves attr in the context theme, then reads it again from the style whose id is
     * typedValue.data. Index 0 falls back to 0 if no color is found. recycle returns the
     * TypedArray after use.
     */
    fun getThemedColor(attr: Int): Int {
        val context = context
        val activity = activity
        if (context == null || activity == null) {
            Log.w("FingerprintFragment", "Unable to get themed color. Context or activity is null.")
            return 0
        }
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        val themedAttributes = activity.obtainStyledAttributes(typedValue.data, intArrayOf(attr))
        val color = themedAttributes.getColor(0, 0)
        themedAttributes.recycle()
        return color
    }

    final override fun onCancel(dialog: DialogInterface) {
        // Created lazily so updateLiveData always gets a live target.
        if (viewModel.cancelLiveData == null) {
            viewModel.cancelLiveData = MutableLiveData()
        }
        FingerprintViewModel.updateLiveData(viewModel.cancelLiveData, true)
    }
}
