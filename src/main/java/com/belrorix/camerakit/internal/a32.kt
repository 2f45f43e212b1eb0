package com.belrorix.camerakit.internal

import com.belrorix.camerakit.ImageProcessor

/**
 * Default connection options of an image input: none.
 */
object a32 {
    val a: Set<ImageProcessor.Input.Option> = emptySet()
}
