/*
 * On each call it picks focusedColor when b() on the incoming value returns true and
 * unfocusedColor otherwise, wraps the choice in o2.t_2, and writes it to colorState.
 */
package app.intercom.ui2

class FocusColorSetter(
    val focusedColor: Long,
    val unfocusedColor: Long,
    val colorState: r1.z0_2<Any?>
) : Function1<Any, Unit> {
    override fun invoke(p1: Any): Unit {
        val focusState = p1 as m2.d0_2
        val isFocused = (focusState as m2.e0_2).b()
        var selectedColor = if (isFocused) focusedColor else unfocusedColor
        val colorValue = o2.t_2(selectedColor)
        colorState.setValue(colorValue)
        return Unit
    }
}
