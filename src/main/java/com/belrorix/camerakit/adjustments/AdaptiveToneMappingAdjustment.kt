package com.belrorix.camerakit.adjustments

import com.belrorix.camerakit.adjustments.AdjustmentsComponent.Adjustment
import com.belrorix.camerakit.adjustments.AdjustmentsComponent.Adjustment.Property
import com.belrorix.camerakit.internal.r33

/**
 * Used to pass an [Adjustment] with "Adaptive Tone Mapping" feature.
 *
 * @property PROPERTY_AMOUNT "amount" of the adaptive tone mapping.
 */
object AdaptiveToneMappingAdjustment : Adjustment {

    /**
     * "amount" of the adaptive tone mapping.
     */
    @JvmField
    val PROPERTY_AMOUNT: Property<Float> = r33("amount")

    /**
     * Lists every Property that the controller accepts for this adjustment. Here that is only the
     * amount.
     */
    override val properties: Set<Property<*>> =
        setOf(
            AdaptiveToneMappingAdjustment.PROPERTY_AMOUNT
        )
    /**
     * Sets [PROPERTY_AMOUNT] through the [Adjustment.Controller]; reading it is not supported.
     */
    var Adjustment.Controller.amount: Float
        get() = throw UnsupportedOperationException("Getting $PROPERTY_AMOUNT value is not currently supported")
        set(value) = set(AdaptiveToneMappingAdjustment.PROPERTY_AMOUNT, value)

}
