package conversation.state

import app.gallery.TrustedFileExtensions

internal data class InputTypeState(
    val mediaInputEnabled: Boolean,
    val gifInputEnabled: Boolean,
    val cameraInputEnabled: Boolean,
    val fileInputEnabled: Boolean,
    val trustedFileExtensions: Set<String>,
    val availableMediaItems: Int
) {
    companion object {
        val DEFAULT = InputTypeState(
            mediaInputEnabled = true,
            gifInputEnabled = true,
            cameraInputEnabled = true,
            fileInputEnabled = true,
            trustedFileExtensions = TrustedFileExtensions.extensions,
            availableMediaItems = 10
        )
    }
}
