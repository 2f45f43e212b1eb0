/*
 * Turns a stream of amplitude levels into a scrolling bar waveform 24 dp tall. One loop pushes the
 * peak level into a ring buffer every 150 ms, and an expiry loop drops samples that have scrolled
 * out. Each clock tick or width change rebuilds a list of on-canvas positions that is handed to
 * BarsDrawer. The canvas width flows back through widthState, which gates sampling and grows the
 * buffer.
 */
package app.intercom.ui2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow

/**
 * Only the capacity survives saving; a restored buffer starts empty.
 */
private val bufferSaver = Saver<SampleRingBuffer, Int>(
    save = { it.capacity },
    restore = { SampleRingBuffer(it) },
)

@Composable
fun AudioWaveform(
    amplitudeLevel: StateFlow<Float>,
    modifier: Modifier = Modifier,
    barColor: ULong,
) {
    val level by amplitudeLevel.collectAsState()
    val layoutDirection = LocalLayoutDirection.current
    val barSpacingPx = with(LocalDensity.current) { 4.dp.toPx() }

    // Samples scroll by one bar spacing every 150 ms
    val scrollSpeedPxPerMs = barSpacingPx / 150L

    val scale = remember { BarScale(2, 1, 3) }
    // Starts with one slot; the width effect below enlarges it once the canvas is measured.
    val ringBuffer = rememberSaveable(saver = bufferSaver) {
        SampleRingBuffer(1)
    }

    val widthState = remember { mutableFloatStateOf(0f) }
    val scrollClock = remember { mutableLongStateOf(0L) }
    val expiryClock = remember { mutableLongStateOf(0L) }
    val drawWidth by widthState

    LaunchedEffect(drawWidth) {
        // Room for one sample per bar spacing across the canvas
        val capacity = ((drawWidth + barSpacingPx) / barSpacingPx).toInt()
        // The buffer only grows; the snapshot is taken first so surviving samples are re-added
        // oldest first into the new array.
        if (capacity > ringBuffer.capacity) {
            val kept = ringBuffer.snapshot()
            ringBuffer.capacity = capacity
            ringBuffer.samples = arrayOfNulls(capacity)
            ringBuffer.head = 0
            ringBuffer.count = 0
            kept.forEach { ringBuffer.add(it) }
        }
    }

    val peakLevel = remember { mutableFloatStateOf(0f) }
    val latestLevel = remember { mutableFloatStateOf(0f) }

    LaunchedEffect(level) {
        latestLevel.floatValue = level
        // peakLevel holds the loudest level seen since the last sample, so short spikes between
        // ticks are kept.
        peakLevel.floatValue = max(peakLevel.floatValue, level)
    }

    LaunchedEffect(Unit) {
        while (true) {
            if (widthState.floatValue > 0f) {
                val now = System.currentTimeMillis()
                ringBuffer.add(AmplitudeSample(0f, peakLevel.floatValue, now))
                // Reset to the current level so the next sample reports the peak within its own interval.
                peakLevel.floatValue = latestLevel.floatValue
                scrollClock.longValue = now
            }
            delay(150L)
        }
    }

    LaunchedEffect(Unit) {
        SampleExpiryLoop(
            windowOffset = barSpacingPx,
            speed = scrollSpeedPxPerMs,
            buffer = ringBuffer,
            progress = widthState,
            clock = expiryClock,
        ).run()
    }

    // Recomputed when the width changes or the expiry loop ticks; x is the sample's age in ms
    // times the scroll speed, and samples beyond width plus one spacing are dropped.
    val drawSnapshot = remember(widthState.floatValue, expiryClock.longValue) {
        if (widthState.floatValue > 0f) {
            val now = System.currentTimeMillis()
            ringBuffer.snapshot().mapNotNull { sample ->
                val x = (now - sample.timeMs) * scrollSpeedPxPerMs
                val xOnCanvas = x
                if (xOnCanvas <= widthState.floatValue + barSpacingPx) {
                    AmplitudeSample(xOnCanvas, sample.level, sample.timeMs)
                } else {
                    null
                }
            }
        } else {
            emptyList()
        }
    }

    val onDraw = remember(drawSnapshot, barColor, layoutDirection) {
        BarsDrawer(
            bars = drawSnapshot,
            barColor = barColor,
            scale = scale,
            direction = layoutDirection,
            widthState = widthState,
        )
    }

    Canvas(
        modifier = modifier.fillMaxWidth(1f)
            .height(24.dp),
        onDraw = onDraw,
    )
}
