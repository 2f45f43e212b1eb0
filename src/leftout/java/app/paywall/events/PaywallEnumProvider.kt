/*
 * Builds a value through EnumValuesFactory on demand, with kind choosing which enum's values and
 * fully qualified class name are passed. The companion offers one shared instance for each of the
 * three kinds.
 */
package app.paywall.events

import serialization.EnumValuesFactory

internal class PaywallEnumProvider(
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when(kind){
            0 -> return  EnumValuesFactory.create(
                enumClassName = "com.revenuecat.purchases.paywalls.events.ExitOfferType",
                values = ScriptMessage.values(),
            )
            // Matches ArticleViewModel values to serial names and null annotation entries by
            // position, so a new value needs a name and a null entry at the same index.
            1 -> return  EnumValuesFactory.createWithNames(
                enumClassName = "com.revenuecat.purchases.paywalls.events.PaywallComponentType",
                values = ArticleViewModel.values(),
                names = arrayOf(
                    "tab",
                    "switch",
                    "carousel",
                    "button",
                    "text",
                    "package",
                    "package_selection_sheet",
                    "purchase_button"
                ),
                annotations = arrayOf<Array<Annotation>?>(null,null,null,null,null,null,null,null)

            )
            2 -> return EnumValuesFactory.create(
                enumClassName = "com.revenuecat.purchases.paywalls.events.PaywallEventType",
                values = PaywallEventType.values(),
            )

            else->{
                // Any kind other than 0, 1 or 2 builds the same result as kind 2.
                return EnumValuesFactory.create(
                    enumClassName = "com.revenuecat.purchases.paywalls.events.PaywallEventType",
                    values = PaywallEventType.values(),
                )

            }

        }
    }

    companion object {
        val EXIT_OFFER_TYPE = PaywallEnumProvider(0)
        val COMPONENT_TYPE = PaywallEnumProvider(1)
        val EVENT_TYPE = PaywallEnumProvider(2)
    }

}
