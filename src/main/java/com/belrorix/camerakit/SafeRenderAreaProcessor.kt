package com.belrorix.camerakit

/**
 * [Processor] injection point of a [Session], attached through its [Source].
 */
interface SafeRenderAreaProcessor : Processor
