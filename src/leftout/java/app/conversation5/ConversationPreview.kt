/*
 * Builds a sample conversation and passes it to RenderContentRows: one SelectionMode row with a
 * fixed sentence, and one PartContentRow wrapping a non-admin Part whose only block comes from
 * PartRenderer.previewBlockBuilder. A StreamingState built from the same builder goes in through
 * the first flow, and true goes in through the second. Every optional argument is left to
 * RenderContentRows' own defaults.
 */
package app.conversation5

import app.blocks.PartRenderer
import conversation.state.PartContentRow
import conversation.state.PartItem
import conversation.state.SelectionMode
import conversation.state.SourcesSelection
import conversation.state.ValueState
import conversation.streaming.StreamingState
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.models.StreamingPart

object ConversationPreview : Function2<r1.m_2, Int, Unit> {
    override fun invoke(composer: r1.m_2, changedLocal: Int) {
        // When the low two bits of changedLocal equal 2 and E() returns true, V() runs and nothing
        // is built or rendered on this pass.
        if ((changedLocal and 3) == 2 && (composer as r1.h0_2).E()) {
            composer.V()
        } else {
            val mockUserRow = SelectionMode("Our team is here to help you with any questions you have")

            val mockPart = Part.Builder()
                .withParticipantIsAdmin(false)
                .withBlocks(listOf(PartRenderer.previewBlockBuilder))
                .build()

            val mockPartItem = PartItem(mockPart, true, false)

            val mockAdminRow = PartContentRow(mockPartItem, ValueState.STANDALONE)

            val contentRows = listOf<SourcesSelection>(mockUserRow, mockAdminRow)

            val conversation = StreamingState(
                "preview-uuid",
                listOf(PartRenderer.previewBlockBuilder.build()),
                StreamingPart(PartRenderer.previewMetadata),
                0,
            )

            // The final 262136 is 0x3FFF8, which sets bits 0x8 through 0x20000 of changed1.
            // RenderContentRows reads those bits as "use the default" for modifier through
            // onScroll, so the nulls and falses passed here are all replaced.
            RenderContentRows(
                contentRows,
                hk0.s_2.c(conversation),
                hk0.s_2.c(true),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                null,
                false,
                null,
                false,
                null,
                composer,
                0,
                262136
            )
        }
    }
}
