/*
 * Handles a dialog button press in one of two ways, chosen by kind. For kind 0, the map input is
 * passed to the sheet activity's submit action. For any other kind, the typed remark is read from
 * an EditText and stored on the session's rating if it has none yet, posted with the user id as
 * JSON to the conversation, and then the session is dismissed. The target and input values are
 * untyped and cast according to kind, so a mismatched pair fails with a ClassCastException.
 */
package rating

import android.content.DialogInterface
import android.text.TextUtils
import android.widget.EditText
import app.deduper.ConversationRepository
import app.deduper.NetworkCallback
import app.helpers.ImageUtils
import io.intercom.android.sdk.activities.IntercomSheetActivity
import io.intercom.android.sdk.blocks.lib.models.ConversationRating
import rating.RemarkSession
import java.util.HashMap

class RemarkDialogListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
    @JvmField val input: Any
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> (target as IntercomSheetActivity).onSubmitSheetAction(input as Map<String, Any>)
            else -> {
                val remark = (input as EditText).text.toString()
                val session = target as RemarkSession
                val rating = session.rating as ConversationRating
                // a remark is only sent once per rating
                if (TextUtils.isEmpty(rating.remark)) {
                    // The remark is stored before the request is made, so later clicks skip this
                    // branch even if the request fails, unless the typed text was empty.
                    rating.remark = remark
                    val repo = session.repository as ConversationRepository
                    val conversationId = session.conversationId as String
                    val metadata = HashMap<String, Any?>()
                    metadata["user"] = repo.userState.userId()
                    metadata["remark"] = remark
                    // The user id and remark go into the same map that is serialized below, after
                    // addMetadata has had its turn at it.
                    repo.addMetadata(metadata)
                    val api = repo.api
                    val json = ImageUtils.toJson2("toJson(...)", metadata)
                    val mediaType: ll0.c0_2 = vm0.d_2.C("application/json; charset=utf-8")
                    val call: wm0.d_2<Void> = api.remarkConversation(conversationId, ll0.m0_2.b(json, mediaType))
                    call.n(NetworkCallback("adding remark to conversation"))
                    // Dismissal happens only on this branch, so when a remark already exists the
                    // dialog stays open.
                    session.dismiss()
                }
            }
        }
    }
}
