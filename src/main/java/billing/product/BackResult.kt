package billing.product

import android.app.Activity

sealed class BackResult {

    data class GoBackResult(val success: Boolean = false) : BackResult() {
        /**
         * 0 equals Activity.RESULT_CANCELED, used whenever success is false.
         */
        val resultCode: Int
            get() = if (success) Activity.RESULT_OK else 0

        override fun toString() = "GoBack(success=$success)"
    }
}
