package com.belrorix.camerakit

import com.belrorix.camerakit.common.Consumer
import java.io.Closeable
import java.util.Date

/**
 * [Processor] capable of augmenting images based on the [Input.User] with data.
 *
 * @see Processor
 * @see Input
 * @see Input.User
 */
interface UserProcessor : Processor {

    /**
     * Connects [input] allowing using [Input.User] properties for image processing.
     *
     * [UserProcessor] will unsubscribe from [input] property changes when returned [Closeable]
     * closed.
     *
     * @see Input
     */
    fun connectInput(input: Input): Closeable

    /**
     * Source of [Input.User] data for [UserProcessor].
     */
    interface Input {

        /**
         * Make it possible to process images using properties from [Input.User].
         */
        fun subscribeTo(onUserAvailable: Consumer<User>): Closeable

        /**
         * Used to pass properties provided by user of your application to [UserProcessor].
         * [UserProcessor] may use data from [Input.User] for processing images.
         *
         * @property displayName representing name used to display user profile, never used to
         * identify actual user
         * @property birthDate representing user's birth date
         */
        class User constructor(
            val displayName: String? = null,
            val birthDate: Date? = null
        ) {

            /**
             * Class identity is checked first, so an object of any other type is never equal to a
             * User.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as User

                if (displayName != other.displayName) return false
                // Date equality compares the stored millisecond time, so two dates at the same
                // instant are equal.
                if (birthDate != other.birthDate) return false

                return true
            }

            /**
             * Uses the same two fields as equals; a null field adds 0, so User() and User(null,
             * null) hash alike.
             */
            override fun hashCode(): Int {
                var result = displayName?.hashCode() ?: 0
                result = 31 * result + (birthDate?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "User(displayName=$displayName, birthDate=$birthDate)"
            }
        }
    }
}
