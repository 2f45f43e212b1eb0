/*
 * Packs three unrelated click callbacks into one class. Kind 0 opens a block attachment in a PDF
 * preview screen. Kind 1 pushes new configuration into an e2.b_2 manager and, when needed, resets
 * its x value. Any other kind runs an action only while the screen is active. Each kind casts the
 * six slots to its own types, so a slot holding the wrong type fails with ClassCastException when
 * invoked.
 */
package app.block.render

import android.content.Context
import android.net.Uri
import intents.PreviewIntents
import io.intercom.android.sdk.blocks.lib.models.BlockAttachment
import preview.PreviewArgs
import preview.PreviewDownloadConfig
import preview.PreviewFile
import preview.PreviewUrlValidator
import screenactions.ScreenActions
import screenstate.ActiveScreenState
import screenstate.ScreenState

/** Single generic [()->Unit] whose `invoke` dispatches on a discriminator. Field meanings depend on [kind]. */
class SwitchingAction(
    private val slot0: Any?,
    private val slot1: Any?,
    private val slot2: Any?,
    private val slot3: Any?,
    private val slot4: Any?,
    private val slot5: Any?,
    private val kind: Int,
) : () -> Unit {

    /**
     * Fills the slots for kind 1; signal goes into slot2 and configState into slot3, which is the
     * order invoke reads them back.
     */
    constructor(
        manager: e2.b_2,
        viewModelConfig: e2.k_2,
        configState: e2.g_2,
        signal: String,
        value: Any?,
        placeholders: Array<Any?>,
    ) : this(
        manager,
        viewModelConfig,
        signal,
        configState,
        value,
        placeholders,
        1,
    )

    override fun invoke() {
        when (kind) {
            0 -> {
                val context = slot0 as Context
                val attachment = slot1 as BlockAttachment
                val openingFileAction = slot2 as String
                val fileOpenedAction = slot3 as String
                val unableToOpenFileAction = slot4 as String
                val openingFileField = slot5 as String
                val attachmentUrl = attachment.url
                val attachmentUri = Uri.parse(attachmentUrl)
                // A URL that PreviewUrlValidator rejects is logged and leaves the file list empty,
                // but the intent is still built and started. The last download flag is false only
                // when the URL is empty.
                val openingFileAction2 = if (PreviewUrlValidator.isAllowed(attachmentUri)) {
                    PreviewFile(attachmentUrl, "application/pdf")
                } else {
                    PreviewUrlValidator.logger.e("Rejected non-https preview URL (scheme=${attachmentUri.scheme})")
                    null
                }
                val intent = PreviewIntents.createIntent(
                    context,
                    PreviewArgs(
                        listOfNotNull(openingFileAction2),
                        downloadConfig = PreviewDownloadConfig(
                            openingFileAction,
                            fileOpenedAction,
                            unableToOpenFileAction,
                            openingFileField,
                            attachment.url.isNotEmpty(),
                        ),
                    ),
                )
                context.startActivity(intent)
            }
            1 -> {
                val manager = slot0 as e2.b_2
                val viewModelConfig = slot1 as e2.k_2
                val configState = slot3 as e2.g_2
                val signal = slot2 as String
                val placeholders = slot5 as Array<Any?>
                var updateState = false
                // The comparison is by identity, so an equal but distinct configState still counts
                // as a change.
                if (manager.e !== configState) {
                    manager.e = configState
                    updateState = true
                }
                // factory is true when either the config state or the signal changed; with the
                // same state and the same signal it stays false, and x is left untouched.
                val factory = if (manager.i == signal) updateState else {
                    manager.i = signal
                    true
                }
                manager.d = viewModelConfig
                manager.v = slot4
                manager.w = placeholders
                val metaProvider = manager.x
                if (metaProvider != null && factory) {
                    (metaProvider as jb.m_2).I()
                    manager.x = null
                    manager.a()
                }
            }
            else -> {
                val state = slot0 as ScreenState
                val textAction = slot1 as () -> Unit
                val contentView = slot2 as j3.q2_2
                val signal = slot3 as ek0.b0_2
                val icon = slot4 as r1.z0_2
                val hideHeader = slot5 as r1.z0_2
                // Any other ScreenState does nothing; textAction always runs before
                // ScreenActions.onActive.
                if (state is ActiveScreenState) {
                    textAction.invoke()
                    ScreenActions.onActive(contentView, signal, icon, hideHeader)
                }
            }
        }
    }
}
