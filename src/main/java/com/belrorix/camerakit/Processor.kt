package com.belrorix.camerakit

/**
 * A CameraKit processor: the kind of object a [Source] attaches to and [Session.Processor] combines.
 */
interface Processor
