/*
 * Navigates to the conversation whose id is passed, forwarding the login flag. Its nav options
 * from NavArgsConfigurator(2) first pop up to and including the CONVERSATION route.
 */
package app.compose.util

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions

class ConversationCtaReference (
    private val navController: NavHostController,
    private val kind: Int
) : Function2<String, Boolean, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: String, requireLoggedIn: Boolean) {
        val navOptions = navOptions(NavArgsConfigurator(2) as NavOptionsBuilder.() -> Unit)
        navToConversation(navController, it, requireLoggedIn, navOptions)
    }
}
