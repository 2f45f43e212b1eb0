/*
 * Checks that a view carrying HeadingAccessibilityDelegate(true) reports itself as a heading in
 * its accessibility node once it is shown in an activity.
 */
package app.helpers

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import com.lorreria.lorreria.AppTestRunner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class HeadingAccessibilityDelegateTest {

    @Test
    fun shownViewWithTheDelegateIsReportedAsAHeading() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        ViewCompat.setAccessibilityDelegate(view, HeadingAccessibilityDelegate(true))
        // The view is attached to the activity's window before its node info is read.
        activity.setContentView(view)

        assertTrue(view.createAccessibilityNodeInfo().isHeading)
    }
}
