package com.belrorix.camerakit.internal

import com.belrorix.camerakit.adjustments.AdjustmentsComponent.Adjustment.Property

/**
 * An adjustment [Property] known by its [id].
 */
data class r33<T>(override val id: String) : Property<T>
