/*
 * Checks whether a state's layout was built from its current text; modes 0 and 1 defer to mode 2
 * and give false for a null state.
 */
package app.text.input

class ActionCheck(
    val state: TextFieldState?
    , val mode: Int
) : () -> Boolean {

    override fun invoke(): Boolean {
        when(mode){
            1-> return state?.let { ActionCheck(it, 2).invoke() }?:false
            0-> return state?.let { ActionCheck(it, 2).invoke() }?:false
            // Whether the current layout was made for the current text
            else-> return state!!.annotatedText == state.layoutResult.value?.layoutInput?.text

        }

    }
}
