package com.belrorix.camerakit

/**
 * [Processor] of audio, fed by [Input.Frame]s such as those [AudioProcessors.inputFrameFrom] makes.
 */
interface AudioProcessor : Processor {

    interface Input {

        /**
         * A frame of audio: [samplesCount] samples held in [buffer].
         */
        interface Frame {
            val buffer: ByteArray
            val samplesCount: Int
        }
    }
}
