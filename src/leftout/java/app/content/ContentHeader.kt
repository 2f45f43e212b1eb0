/*
 * Header settings: optional light and dark logo URLs, greeting and intro text, a backdrop style
 * with an optional dark variant, an avatar list and close-button colors.
 */
package app.content

data class ContentHeader internal constructor(
    val showLogo: Boolean,
    val logoUrl: String?,
    val logoDarkUrl: String?,
    val greeting: ColoredText,
    val intro: ColoredText,
    val headerBackdropStyle: com.bumptech.glide.f_2,
    val headerBackdropStyleDark: com.bumptech.glide.f_2?,
    val showAvatars: Boolean,
    val adminsAvatars: List<Avatar>,
    val closeButtonColor: CloseButtonColor,
)
