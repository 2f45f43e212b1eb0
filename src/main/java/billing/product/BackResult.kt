/*
 * Models the outcome of going back as a sealed result.
 */
package billing.product

import android.app.Activity

sealed class BackResult {

    data class GoBackResult(val success: Boolean = false) : BackResult() {
        /**
         * Maps success to Activity.RESULT_OK, otherwise RESULT_CANCELED.
         */
        val resultCode: Int
            get() = if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED

        override fun toString() = "GoBack(success=$success)"
    }
}
