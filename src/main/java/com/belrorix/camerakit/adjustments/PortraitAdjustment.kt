package com.belrorix.camerakit.adjustments

import com.belrorix.camerakit.adjustments.AdjustmentsComponent.Adjustment
import com.belrorix.camerakit.adjustments.AdjustmentsComponent.Adjustment.Property
import com.belrorix.camerakit.internal.r33

/**
 * Used to pass an [Adjustment] with "Portrait Blur" feature.
 *
 * @property PROPERTY_BLUR - "blur" value of the portrait adjustment
 */
object PortraitAdjustment : Adjustment {

    /**
     * props: "blur" value of the portrait adjustment.
     */
    @JvmField
    val PROPERTY_BLUR: Property<Float> = r33("blur")

    /**
     * Lists every Property that the controller accepts for this adjustment. Here that is only
     * blur, which the controller can set but not read.
     */
    override val properties: Set<Property<*>> =
        setOf(
            PROPERTY_BLUR
        )
    /**
     * props: "blur" value of the portrait adjustment; it can be set but not read.
     */
    var Adjustment.Controller.blur: Float
        get() = throw UnsupportedOperationException("Getting $PROPERTY_BLUR value is not currently supported")
        set(value) = set(PROPERTY_BLUR, value)

}
