/*
 * Renders a Material 3 Slider from SliderProps and keeps a local thumb position that follows prop
 * changes, except during a drag, when the user's input sets it. Both incoming props and user input
 * are clamped to the tighter of min/max and the optional lower/upper limits. Each change is
 * reported through an EventDispatcher. Thumb and track come from slot views when present and fall
 * back to the SliderDefaults versions.
 */
package app.ui.bridge

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import expo.modules.ui.SliderProps
import app.actions.ContentScope
import app.events.EventDispatcher
import app.slots.findSlotView

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun ContentScope.render(props: SliderProps) {
    val onValueChange by remember { EventDispatcher(holder) }
    val onValueChangeFinished by remember { EventDispatcher(holder) }
    val interactionSource = remember { MutableInteractionSource() }
    // Example: min 0, max 100, lowerLimit 20 and no upperLimit give bounds 20..100, so a value of
    // 10 becomes 20. The lower bound never exceeds max, and if the bounds cross, for example
    // lowerLimit 80 with upperLimit 40, the upper bound is raised to the lower one.
    val lowerBound = minOf(maxOf(props.min, props.lowerLimit ?: Float.NEGATIVE_INFINITY), props.max)
    val upperBound = maxOf(lowerBound, minOf(props.max, props.upperLimit ?: Float.POSITIVE_INFINITY))
    val sliderPosition = remember { mutableFloatStateOf(props.value.coerceIn(lowerBound, upperBound)) }
    val userInputValue = remember { mutableStateOf(false) }
    val target = props.value.coerceIn(lowerBound, upperBound)
    // Remembers the last clamped prop value, so a real external change can be told apart from a
    // recomposition with the same value.
    val current = remember { mutableFloatStateOf(target) }
    // Follow external value changes, but not while the user is moving the slider.
    if (target != current.floatValue) {
      current.floatValue = target
      if (!userInputValue.value) {
        // Skipped during a drag so the thumb does not jump under the user's finger. current still
        // updates, so the same change is not applied again after the drag ends.
        sliderPosition.floatValue = target
      }
    }
    val thumb = findSlotView("thumb", holder)
    val track = findSlotView("track", holder)
    val colors = SliderDefaults.colors(
      thumbColor = props.colors.thumbColor.toComposeColor(),
      activeTrackColor = props.colors.activeTrackColor.toComposeColor(),
      inactiveTrackColor = props.colors.inactiveTrackColor.toComposeColor(),
      activeTickColor = props.colors.activeTickColor.toComposeColor(),
      inactiveTickColor = props.colors.inactiveTickColor.toComposeColor(),
    )
    // valueRange spans the full min..max, so the track covers that whole range while the limits
    // only stop the thumb inside it.
    Slider(
      value = sliderPosition.floatValue,
      valueRange = props.min..props.max,
      steps = props.steps,
      enabled = props.enabled,
      modifier = ModifierRegistry.applyModifiers(props.modifiers, context, parentScope, owner),
      onValueChange = { nextValue ->
        val coerced = nextValue.coerceIn(lowerBound, upperBound)
        userInputValue.value = true
        sliderPosition.floatValue = coerced
        onValueChange(coerced)
      },
      onValueChangeFinished = {
        userInputValue.value = false
        onValueChangeFinished()
      },
      colors = colors,
      interactionSource = interactionSource,
      thumb = {
        if (thumb != null) {
          thumb.Content()
        } else {
          SliderDefaults.Thumb(interactionSource = interactionSource, colors = colors, enabled = props.enabled)
        }
      },
      track = { sliderState ->
        if (track != null) {
          track.Content()
        } else {
          SliderDefaults.Track(sliderState = sliderState, colors = colors, enabled = props.enabled)
        }
      },
    )
}
