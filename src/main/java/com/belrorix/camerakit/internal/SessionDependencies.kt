/*
 * Holds, for each processor kind, the Source that a session attaches that processor through. Each
 * one starts as Source.Noop.get(), and callers may replace any of them.
 */
package com.belrorix.camerakit.internal

import com.belrorix.camerakit.AudioProcessor
import com.belrorix.camerakit.ImageProcessor
import com.belrorix.camerakit.LegalProcessor
import com.belrorix.camerakit.LocationProcessor
import com.belrorix.camerakit.MediaProcessor
import com.belrorix.camerakit.SafeRenderAreaProcessor
import com.belrorix.camerakit.Source
import com.belrorix.camerakit.UserProcessor

/**
 * What a session is built from: the [Source] of each of its processors, [Source.Noop] unless set.
 */
class SessionDependencies {
    /**
     * There are seven sources, one per processor interface. All of them share the Noop default, so
     * a kind that nobody sets still has a Source to attach to rather than null.
     */
    var imageProcessorSource: Source<ImageProcessor> = Source.Noop.get()
    var audioProcessorSource: Source<AudioProcessor> = Source.Noop.get()
    var userProcessorSource: Source<UserProcessor> = Source.Noop.get()
    var locationProcessorSource: Source<LocationProcessor> = Source.Noop.get()
    var safeRenderAreaProcessorSource: Source<SafeRenderAreaProcessor> = Source.Noop.get()
    var mediaProcessorSource: Source<MediaProcessor> = Source.Noop.get()
    var legalProcessorSource: Source<LegalProcessor> = Source.Noop.get()

}
