package app.ui.bridge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import basictextfield.BasicTextField
import app.actions.ContentScope
import events.EventTarget
import expo.modules.ui.textfield.BasicTextFieldProps
import expo.modules.ui.textfield.TextFieldProps
import state.StateHolder
import style.StyleHolder
import textfield.TextField

// Content of the text field view; each event callback is remembered per scope and event target.
internal fun textFieldContent(
  onValueChange: EventTarget,
  onFocusChange: EventTarget,
  onSubmit: EventTarget,
  onDone: EventTarget,
  state: StateHolder,
  style: StyleHolder,
  colors: StateHolder,
  keyboardOptions: StateHolder,
  interactionSource: StateHolder,
): @Composable ContentScope.(TextFieldProps) -> Unit = { props ->
  val valueChangeCallback = remember(this, onValueChange) { ScopedCallback(this, onValueChange, 3) }
  val focusChangeCallback = remember(this, onFocusChange) { ScopedCallback(this, onFocusChange, 4) }
  val submitCallback = remember(this, onSubmit) { ScopedCallback(this, onSubmit, 5) }
  val doneCallback = remember(this, onDone) { ScopedCallback(this, onDone, 6) }
  TextField(
    props,
    state,
    style,
    colors,
    keyboardOptions,
    interactionSource,
    valueChangeCallback,
    focusChangeCallback,
    submitCallback,
    doneCallback,
  )
}

// Content of the basic text field view; each event callback is remembered per scope and event target.
internal fun basicTextFieldContent(
  onValueChange: EventTarget,
  onFocusChange: EventTarget,
  onSubmit: EventTarget,
  onDone: EventTarget,
  state: StateHolder,
  style: StyleHolder,
  colors: StateHolder,
  keyboardOptions: StateHolder,
  interactionSource: StateHolder,
): @Composable ContentScope.(BasicTextFieldProps) -> Unit = { props ->
  val valueChangeCallback = remember(this, onValueChange) { ScopedCallback(this, onValueChange, 7) }
  val focusChangeCallback = remember(this, onFocusChange) { ScopedCallback(this, onFocusChange, 8) }
  val submitCallback = remember(this, onSubmit) { ScopedCallback(this, onSubmit, 9) }
  val doneCallback = remember(this, onDone) { ScopedCallback(this, onDone, 10) }
  BasicTextField(
    props,
    state,
    style,
    colors,
    keyboardOptions,
    interactionSource,
    valueChangeCallback,
    focusChangeCallback,
    submitCallback,
    doneCallback,
  )
}
