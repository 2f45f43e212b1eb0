/*
 * A font weight on the 100 to 1000 scale; NORMAL is 400.
 */
package app.fonts

data class LayoutConstraints(val weight: Int) {
    companion object {
        val NORMAL = LayoutConstraints(400)
    }
}
