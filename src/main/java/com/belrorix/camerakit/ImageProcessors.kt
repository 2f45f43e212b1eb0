/*
 * Builds inputs, outputs and frame sources for an ImageProcessor and runs one-shot conversions to
 * Bitmap, as top-level functions that Java sees as static methods of a class named
 * ImageProcessors. Most functions fill in defaults and forward their arguments unchanged to an
 * internal constructor or to py2.a; only toBitmap and inputFrom check arguments themselves,
 * throwing IllegalArgumentException through require. connectInput and connectOutput wrap what they
 * build in r00 together with an n00 tagged with the function name, so the caller gets a Closeable
 * that ends the connection.
 */
@file:JvmName("ImageProcessors")

package com.belrorix.camerakit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.media.Image
import android.view.Choreographer
import android.view.Surface
import android.view.TextureView

import com.belrorix.camerakit.internal.a32
import com.belrorix.camerakit.internal.ly2
import com.belrorix.camerakit.internal.my2
import com.belrorix.camerakit.internal.n00
import com.belrorix.camerakit.internal.n4
import com.belrorix.camerakit.internal.n6
import com.belrorix.camerakit.internal.ny2
import com.belrorix.camerakit.internal.o4
import com.belrorix.camerakit.internal.oy2
import com.belrorix.camerakit.internal.p4
import com.belrorix.camerakit.internal.py2
import com.belrorix.camerakit.internal.q4
import com.belrorix.camerakit.internal.qt
import com.belrorix.camerakit.internal.r00
import com.belrorix.camerakit.internal.x62
import com.belrorix.camerakit.internal.xn5
import com.belrorix.camerakit.internal.y62

import java.io.Closeable
import java.io.File
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

@JvmOverloads
public fun <P : ImageProcessor> P.connectInput(
    context: Context,
    file: File,
    rotationDegrees: Int = Int.MIN_VALUE,
    facingFront: Boolean = true,
    horizontalFieldOfView: Float = py2.c.width,
    verticalFieldOfView: Float = py2.c.height,
    options: Set<ImageProcessor.Input.Option> = a32.a
): Closeable =
    r00(
        y62(
            processor = this,
            context = context,
            resourceFile = file,
            rotationDegrees = rotationDegrees,
            facingFront = facingFront,
            horizontalFieldOfView = horizontalFieldOfView,
            verticalFieldOfView = verticalFieldOfView,
            options = options
        ),
        n00("ImageProcessor#connectInput", "close", false)
    )

/**
 * Purpose is fixed to PREVIEW here and cannot be chosen by the caller; use outputFrom for another
 * purpose. outputOptions defaults to an empty set, not to a32.a as the input builders do.
 */
@JvmOverloads
public fun <P : ImageProcessor> P.connectOutput(
    textureView: TextureView,
    outputOptions: Set<ImageProcessor.Output.Option> = Collections.emptySet()
): Closeable =
    r00(
        xn5(
            textureView = textureView,
            processor = this,
            outputOptions = outputOptions,
            outputPurpose = ImageProcessor.Output.Purpose.PREVIEW
        ),
        n00("ImageProcessor#connectOutput", "close", false)
    )

/**
 * Matches processImage except for how the source pixels are wrapped. With all defaults the call
 * waits up to 10 seconds, mirrors nothing, applies 0 degrees of output rotation and permits
 * downscaling.
 */
@JvmOverloads
public fun <P : ImageProcessor> P.processBitmap(
    connectedInput: ImageProcessor.Input,
    bitmap: Bitmap,
    outputRotationDegrees: Int = 0,
    timeout: Long = 10L,
    timeoutUnit: TimeUnit = TimeUnit.SECONDS,
    mirrorHorizontally: Boolean = false,
    mirrorVertically: Boolean = false,
    allowDownscaling: Boolean = true
): Bitmap {
    // The Bitmap is wrapped in ny2 so py2.a can take it through the same parameter that
    // processImage fills with oy2.
    return py2.a(
        processor = this,
        connectedInput = connectedInput,
        mirrorHorizontally = mirrorHorizontally,
        mirrorVertically = mirrorVertically,
        allowDownscaling = allowDownscaling,
        outputRotationDegrees = outputRotationDegrees,
        timeout = timeout,
        timeoutUnit = timeoutUnit,
        input = ny2(
            bitmap = bitmap
        )
    )
}

@JvmOverloads
public fun <P : ImageProcessor> P.processImage(
    connectedInput: ImageProcessor.Input,
    image: Image,
    outputRotationDegrees: Int = 0,
    timeout: Long = 10L,
    timeoutUnit: TimeUnit = TimeUnit.SECONDS,
    mirrorHorizontally: Boolean = false,
    mirrorVertically: Boolean = false,
    allowDownscaling: Boolean = true
): Bitmap {
    // The Image is wrapped in oy2; all other arguments pass through exactly as in processBitmap.
    return py2.a(
        processor = this,
        connectedInput = connectedInput,
        mirrorHorizontally = mirrorHorizontally,
        mirrorVertically = mirrorVertically,
        allowDownscaling = allowDownscaling,
        outputRotationDegrees = outputRotationDegrees,
        timeout = timeout,
        timeoutUnit = timeoutUnit,
        input = oy2(
            image = image
        )
    )
}

/**
 * Renders the processor's output into a new Bitmap of the given size. Purpose defaults to
 * SNAPSHOT, unlike connectOutput and outputFrom, which default to PREVIEW.
 */
@JvmOverloads
public fun <P : ImageProcessor> P.toBitmap(
    width: Int,
    height: Int,
    rotationDegrees: Int = Int.MIN_VALUE,
    purpose: ImageProcessor.Output.Purpose = ImageProcessor.Output.Purpose.SNAPSHOT
): Bitmap {
    // Zero or negative sizes are rejected before reaching py2.a; for example, width 0 throws
    // IllegalArgumentException with "Expected width to be greater than 0 but got: 0".
    require(width > 0) {
        "Expected width to be greater than 0 but got: $width"
    }
    require(height > 0) {
        "Expected height to be greater than 0 but got: $height"
    }
    return py2.a(
        processor = this,
        width = width,
        height = height,
        rotationDegrees = rotationDegrees,
        outputPurpose = purpose
    )
}

/**
 * Builds a source of a single solid color. Width and height default to 1280 by 1920 and are not
 * checked here, unlike in toBitmap.
 */
@JvmOverloads
public fun sourceFrom(
    color: Int,
    width: Int = 1280,
    height: Int = 1920,
    choreographer: Choreographer = Choreographer.getInstance(),
    rotationDegrees: Int = 0,
    facingFront: Boolean = true,
    horizontalFieldOfView: Float = py2.c.width,
    verticalFieldOfView: Float = py2.c.height,
    options: Set<ImageProcessor.Input.Option> = a32.a
): Source<ImageProcessor> {
    // The color is wrapped in ly2 and passed as isTextureTarget, the same slot that
    // sourceFrom(bitmap) fills with my2, so both overloads share qt.
    return qt(
        width = width,
        height = height,
        isTextureTarget = ly2(
            color = color
        ),
        choreographer = choreographer,
        rotationDegrees = rotationDegrees,
        facingFront = facingFront,
        horizontalFieldOfView = horizontalFieldOfView,
        verticalFieldOfView = verticalFieldOfView,
        options = options
    )
}

@JvmOverloads
public fun sourceFrom(
    context: Context,
    file: File,
    rotationDegrees: Int = Int.MIN_VALUE,
    facingFront: Boolean = true,
    horizontalFieldOfView: Float = py2.c.width,
    verticalFieldOfView: Float = py2.c.height,
    options: Set<ImageProcessor.Input.Option> = a32.a
): Source<ImageProcessor> {
    // Unlike connectInput, which takes the same file parameters, this builds an x62 source and is
    // not tied to a processor or wrapped in a Closeable.
    return x62(
        context = context,
        resourceFile = file,
        rotationDegrees = rotationDegrees,
        facingFront = facingFront,
        horizontalFieldOfView = horizontalFieldOfView,
        verticalFieldOfView = verticalFieldOfView,
        options = options
    )
}

@JvmOverloads
public fun sourceFrom(
    bitmap: Bitmap,
    choreographer: Choreographer = Choreographer.getInstance(),
    rotationDegrees: Int = 0,
    facingFront: Boolean = true,
    horizontalFieldOfView: Float = py2.c.width,
    verticalFieldOfView: Float = py2.c.height,
    options: Set<ImageProcessor.Input.Option> = a32.a
): Source<ImageProcessor> {
    // The rectangle covers the whole bitmap; a 640 by 480 bitmap gives (0, 0, 640, 480), and the
    // same 640 by 480 becomes the source size below.
    val imageRect = RectF(
        0F,
        0F,
        bitmap.width.toFloat(),
        bitmap.height.toFloat()
    )
    return qt(
        width = bitmap.width,
        height = bitmap.height,
        isTextureTarget = my2(
            bitmap = bitmap,
            imageRect = imageRect
        ),
        choreographer = choreographer,
        rotationDegrees = rotationDegrees,
        facingFront = facingFront,
        horizontalFieldOfView = horizontalFieldOfView,
        verticalFieldOfView = verticalFieldOfView,
        options = options
    )
}

/**
 * Each fixed value is wrapped in a Callable that returns it on every call, then handed to the
 * Callable overload, which does all the checks.
 */
public fun inputFrom(
    surfaceTexture: SurfaceTexture,
    width: Int,
    height: Int,
    rotationDegrees: Int,
    facingFront: Boolean,
    horizontalFieldOfView: Float,
    verticalFieldOfView: Float
): ImageProcessor.Input = inputFrom(
    surfaceTexture = surfaceTexture,
    width = width,
    height = height,
    rotationDegrees = rotationDegrees,
    facingFront = facingFront,
    horizontalFieldOfView = Callable { horizontalFieldOfView },
    verticalFieldOfView = Callable { verticalFieldOfView }
)

/**
 * Accepting Callables lets the field-of-view values be supplied through a call instead of being
 * fixed when the input is built.
 */
public fun inputFrom(
    surfaceTexture: SurfaceTexture,
    width: Int,
    height: Int,
    rotationDegrees: Int,
    facingFront: Boolean,
    horizontalFieldOfView: Callable<Float>,
    verticalFieldOfView: Callable<Float>
): ImageProcessor.Input {
    require(width > 0) {
        "Expected width to be greater than 0 but got: $width"
    }
    require(height > 0) {
        "Expected height to be greater than 0 but got: $height"
    }
    // Negative rotations are rejected here, so the Int.MIN_VALUE default used by the other
    // builders cannot be passed to inputFrom.
    require(rotationDegrees >= 0) {
        "Expected rotationDegrees to be equal or greater than 0 but got: $rotationDegrees"
    }
    return o4(
        surfaceTexture = surfaceTexture,
        width = width,
        height = height,
        rotationDegrees = rotationDegrees,
        facingFront = facingFront,
        horizontalFieldOfView = horizontalFieldOfView,
        verticalFieldOfView = verticalFieldOfView
    )
}

/**
 * This overload passes maxRate = p4.b to q4; the Surface overload below has no maxRate argument.
 */
@JvmOverloads
public fun outputFrom(
    surfaceTexture: SurfaceTexture,
    purpose: ImageProcessor.Output.Purpose = ImageProcessor.Output.Purpose.PREVIEW,
    rotationDegrees: Int = Int.MIN_VALUE
): ImageProcessor.Output =
    q4(
        surfaceTexture = surfaceTexture,
        purpose = purpose,
        rotationDegrees = rotationDegrees,
        maxRate = p4.b
    )

/**
 * Same defaults as the SurfaceTexture overload: PREVIEW purpose and Int.MIN_VALUE rotation.
 */
@JvmOverloads
public fun outputFrom(
    surface: Surface,
    purpose: ImageProcessor.Output.Purpose = ImageProcessor.Output.Purpose.PREVIEW,
    rotationDegrees: Int = Int.MIN_VALUE
): ImageProcessor.Output =
    n4(
        surface = surface,
        purpose = purpose,
        rotationDegrees = rotationDegrees
    )

// Returns null when the input cannot be created.
@Throws(CameraAccessException::class)
public fun arCoreInput(
    context: Context,
    facingFront: Boolean
): ImageProcessor.Input.Pausable? =
    try {
        // @Throws makes CameraAccessException a declared checked exception for Java callers; this
        // catch does not handle it, so it reaches the caller.
        n6(
            context = context,
            facingFront = facingFront
        )
    } catch (e: IllegalStateException) {
        // Only IllegalStateException is turned into null; every other exception propagates.
        null
    }

// Returns null when the input cannot be created.
@Throws(CameraAccessException::class)
public fun arCoreInput(
    context: Context,
    mp4DataSetFile: File
): ImageProcessor.Input.Pausable? =
    try {
        // facingFront is always false for the data-set overload; the file is passed on as
        // mp4DataSetFile.
        n6(
            context = context,
            facingFront = false,
            mp4DataSetFile = mp4DataSetFile
        )
    } catch (e: IllegalStateException) {
        // As in the overload above, only IllegalStateException gives null.
        null
    }
