/*
 * A font family, known by its name.
 */
package app.fonts

data class FontFamily(val familyName: String)
