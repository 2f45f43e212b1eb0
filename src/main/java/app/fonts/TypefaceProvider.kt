/*
 * Makes the typefaces that text is drawn with, for the default family or a named one, at a weight
 * and style; it is attached to and detached from a context, and gives the default configuration.
 */
package app.fonts

import android.content.Context
import android.graphics.Typeface
import app.config.PaywallConfig

interface TypefaceProvider {
    fun onAttach(context: Context)

    fun onDetach(context: Context)

    fun createDefaultConfig(): PaywallConfig

    fun createDefaultTypeface(weight: LayoutConstraints, style: Int): Typeface

    fun createFamilyTypeface(font: FontFamily, weight: LayoutConstraints, style: Int): Typeface
}
