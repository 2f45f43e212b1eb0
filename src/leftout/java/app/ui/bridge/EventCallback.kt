/*
 * Forwards events to an owner: an EventCallback is built with an emitter, an owner and a fixed
 * index. Each call casts the payload to the type that index expects and passes it to
 * emitter.dispatch together with owner. Boolean payloads are wrapped in GenericEventPayload1
 * first, and every other payload goes through as it is.
 */
package app.ui.bridge

import app.actions.ContentScope
import app.bridge3.TaggedDispatcher
import app.interop.util.Property2
import expo.modules.ui.GenericEventPayload1
import expo.modules.ui.ToggleButtonValueChangeEvent
import expo.modules.ui.textfield.KeyboardActionEvent
import expo.modules.ui.textfield.TextFieldSelectionPayload
import expo.modules.ui.textfield.TextFieldValuePayload

/**
 * Implementing (Any?) -> Unit lets an instance stand wherever a one-argument callback is taken;
 * index never changes after construction, so one instance always takes the same branch.
 */
class EventCallback(
  val emitter: ContentScope,
  val owner: TaggedDispatcher,
  val index: Int
) : (Any?) -> Unit {
  // Each index forwards one event of the owner; the property entry is looked up but not otherwise used.
  override fun invoke(payload: Any?) {
    // A payload of the wrong type, or null, throws ClassCastException at the cast before anything
    // is dispatched, since every cast target is non-null; any index other than 0 to 10, negatives
    // included, lands in else.
    when (index) {
      0 -> {
        val e = payload as ToggleButtonValueChangeEvent
        val prop: Property2 = ModalSheetProperties.properties[45]
        emitter.dispatch(owner, e)
      }
      1 -> {
        val e = payload as ToggleButtonValueChangeEvent
        val prop: Property2 = ModalSheetProperties.properties[46]
        emitter.dispatch(owner, e)
      }
      2 -> {
        val value = payload as Boolean
        val prop: Property2 = ModalSheetProperties.properties[50]
        // For example index 2 with payload true dispatches GenericEventPayload1(true) to owner.
        emitter.dispatch(owner, GenericEventPayload1(value))
      }
      3 -> {
        val e = payload as TextFieldValuePayload
        val prop: Property2 = ModalSheetProperties.properties[59]
        emitter.dispatch(owner, e)
      }
      4 -> {
        val e = payload as GenericEventPayload1<*>
        val prop: Property2 = ModalSheetProperties.properties[60]
        emitter.dispatch(owner, e)
      }
      5 -> {
        val e = payload as KeyboardActionEvent
        val prop: Property2 = ModalSheetProperties.properties[61]
        emitter.dispatch(owner, e)
      }
      6 -> {
        val e = payload as TextFieldSelectionPayload
        val prop: Property2 = ModalSheetProperties.properties[62]
        emitter.dispatch(owner, e)
      }
      7 -> {
        // Indices 7 to 10 take the same payload types as 3 to 6 but read property slots 68 to 71
        // instead of 59 to 62.
        val e = payload as TextFieldValuePayload
        val prop: Property2 = ModalSheetProperties.properties[68]
        emitter.dispatch(owner, e)
      }
      8 -> {
        val e = payload as GenericEventPayload1<*>
        val prop: Property2 = ModalSheetProperties.properties[69]
        emitter.dispatch(owner, e)
      }
      9 -> {
        val e = payload as KeyboardActionEvent
        val prop: Property2 = ModalSheetProperties.properties[70]
        emitter.dispatch(owner, e)
      }
      10 -> {
        val e = payload as TextFieldSelectionPayload
        val prop: Property2 = ModalSheetProperties.properties[71]
        emitter.dispatch(owner, e)
      }
      else -> {
        val value = payload as Boolean
        val prop: Property2 = ModalSheetProperties.properties[74]
        emitter.dispatch(owner, GenericEventPayload1(value))
      }
    }
  }
}
