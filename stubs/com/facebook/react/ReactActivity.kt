// Stand-in for React Native (not served): the activity that hosts the React root view through its
// delegate.
package com.facebook.react

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Extends FragmentActivity and forwards only these calls, unlike React Native's ReactActivity,
 * which extends AppCompatActivity and also forwards activity results, key events and permission
 * results.
 */
abstract class ReactActivity : FragmentActivity() {
    val reactActivityDelegate: ReactActivityDelegate by lazy { createReactActivityDelegate() }

    protected open fun getMainComponentName(): String? = null

    protected open fun createReactActivityDelegate(): ReactActivityDelegate =
        ReactActivityDelegate(this, getMainComponentName())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reactActivityDelegate.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        reactActivityDelegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        reactActivityDelegate.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        reactActivityDelegate.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        reactActivityDelegate.onNewIntent(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!reactActivityDelegate.onBackPressed()) {
            invokeDefaultOnBackPressed()
        }
    }

    open fun invokeDefaultOnBackPressed() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }
}
