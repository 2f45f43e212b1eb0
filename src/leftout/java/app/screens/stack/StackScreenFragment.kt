/*
 * Hosts one stack screen in a fragment. onCreate registers a back-press callback and sets
 * overlapping transitions. onViewCreated hooks a lifecycle observer to the screen's event emitter,
 * onDestroyView2 unlinks the screen from its container view, and onDestroy emits a transition
 * event and drops the callback.
 */
package app.screens.stack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.FragmentBase
import app.screens.events.ScreenTransitionEvent
import app.screens.lifecycle.ScreenLifecycleObserver
import app.screens.view.ScreenContainerView
import app.transition.ReactContextBuilder
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.EventDispatcher

class StackScreenFragment(
    val stackScreen: StackScreen,
    val transparent: Boolean,
) : FragmentBase() {

    var backCallback: BackPressCallback? = null
    var dismissed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is kept in a field because onDestroy must remove this same instance from
        // the activity's dispatcher.
        backCallback = BackPressCallback(this, stackScreen)
        requireActivity().onBackPressedDispatcher.addCallback(
            checkNotNull(backCallback) { "[VelraRel] Attempt to require nullish OnBackPressedCallback" },
        )

        screenProperties().apply {
            allowEnterTransitionOverlap = true
            allowReturnTransitionOverlap = true
            // Enter and return use one builder argument, and exit and reenter use the other.
            enterTransition = ReactContextBuilder(5)
            exitTransition = ReactContextBuilder(3)
            returnTransition = ReactContextBuilder(5)
            reenterTransition = ReactContextBuilder(3)
        }
    }

    override fun onCreateView2(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ScreenContainerView(requireContext(), stackScreen, transparent)

    override fun onDestroy() {
        super.onDestroy()
        // A screen that is still ATTACHED when its fragment is destroyed is marked
        // nativelyDismissed.
        if (stackScreen.activityMode == ActivityMode.ATTACHED) {
            stackScreen.nativelyDismissed = true
        }
        // The event carries the surface id from the emitter's React context, the emitter's view id
        // and the screen's transitionFlag.
        val eventEmitter = stackScreen.eventEmitter
        (eventEmitter.eventDispatcher as EventDispatcher).dispatchEvent(
            ScreenTransitionEvent(
                UIManagerHelper.getSurfaceId(eventEmitter.reactContext as ReactContext),
                eventEmitter.viewId,
                stackScreen.transitionFlag,
            ),
        )
        // Throws IllegalStateException if onDestroy runs twice or without onCreate, because the
        // field is null in both cases.
        checkNotNull(backCallback) { "[VelraRel] Attempt to require nullish OnBackPressedCallback" }
            .remove()
        backCallback = null
    }

    override fun onDestroyView2() {
        // Any view other than the ScreenContainerView built in onCreateView2 throws
        // IllegalStateException.
        when (val view = view) {
            is ScreenContainerView -> {
                view.teardown()
                view.clearChildren()
                view.requestLayout()
                // Removes the screen view from its container, then clears the header's
                // configuration observer, the view's observer and the screen's fragmentWrapper.
                view.container.removeView(view.stackScreen)
                view.headerConfig?.setConfigurationObserver(null)
                view.headerConfig = null
                view.configurationObserver = null
                view.stackScreen.fragmentWrapper = null
            }
            else -> throw IllegalStateException("[VelraRel] Unexpected fragment view type: $view")
        }
        // Superclass teardown runs only after the container view has been unlinked.
        super.onDestroyView2()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lifecycleOwner = viewLifecycleOwner
        // The view lifecycle owner is initialized before its lifecycleRegistry is handed to the
        // new observer.
        lifecycleOwner.initialize()
        ScreenLifecycleObserver(
            lifecycleOwner.lifecycleRegistry,
            stackScreen.eventEmitter,
        )
    }

}
