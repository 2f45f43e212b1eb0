// Stand-ins for react-native-screens' sheet dialog internals (R8-merged into paywall/dialog, not
// served): the dialog, its presentation states and listener, and the show and dismiss-animation
// listeners that move paywall/dialog/DialogPresenter through those states.
package paywall.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

open class PaywallDialog(context: Context) : Dialog(context)

enum class PresentationState { DISMISSED, PRESENTING, PRESENTED, DISMISSING }

interface PresentationListener {
    fun onPresenting() {}
    fun onPresented() {}
    fun onDismissing() {}
    fun onDismissed() {}
}

/** The dialog has appeared: PRESENTING becomes PRESENTED. */
class ShowListener(private val presenter: DialogPresenter) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        if (presenter.state == PresentationState.PRESENTING) {
            presenter.state = PresentationState.PRESENTED
            (presenter.callbacks as PresentationListener?)?.onPresented()
        }
    }
}

/** The slide-out has ended: the dialog closes and DISMISSING becomes DISMISSED. */
class AnimatorEndListener(
    private val presenter: DialogPresenter,
    private val set: AnimatorSet,
    private val kind: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (presenter.animation === set) presenter.animation = null
        (presenter.dimmingManager as app.dimming.DimmingManager).isDismissing = false
        (presenter.host as PaywallDialog).dismiss()
        if (presenter.state == PresentationState.DISMISSING) {
            presenter.state = PresentationState.DISMISSED
            (presenter.callbacks as PresentationListener?)?.onDismissed()
        }
    }
}
