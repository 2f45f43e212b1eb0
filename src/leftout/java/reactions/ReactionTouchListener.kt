/*
 * Turns touches on a reaction picker into a chosen reaction. While a finger is down or moving, the
 * listener hit-tests the picker and then each child. The touched child index is kept in the view's
 * v, so the vibration, c and a calls happen only when that index changes. On release, v is looked
 * up in x.reactionSet, and a reaction different from the stored one is saved, sent to the API and
 * reported to metricTracker.
 */
package reactions

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import async.ApiCall
import app.deduper.NetworkCallback
import app.bridge3.RequestBodyCompanion
import httpmedia.MediaTypes
import io.intercom.android.sdk.conversation.ReactionInputView
import io.intercom.android.sdk.models.Reaction
import java.util.HashMap
import json.JsonUtils

class ReactionTouchListener(private val reactionInputView: ReactionInputView) : View.OnTouchListener {
    /**
     * Reused for the picker and then for every child on each event, so no Rect is allocated per
     * touch; after the loop it holds the last child's bounds.
     */
    private val hitRect = Rect()

    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                with(reactionInputView) {
                    getHitRect(hitRect)
                    val x = motionEvent.x.toInt()
                    val y = motionEvent.y.toInt()
                    // A point outside the picker ends the selection: b() runs only if an index was
                    // being tracked, and clearing v means a later ACTION_UP sends nothing.
                    return if (!hitRect.contains(x, y)) {
                        if (v != null) {
                            b()
                        }
                        v = null
                        true
                    } else {
                        // All children are checked with no early exit, so where children overlap,
                        // the last one containing the point wins.
                        var i = 0
                        while (i < childCount) {
                            getChildAt(i).run {
                                getHitRect(hitRect)
                            }
                            if (hitRect.contains(x, y)) {
                                // Newly touched reaction: give haptic feedback and enlarge it
                                if (v == null || v != i) {
                                    // Without the VIBRATE permission the vibration is skipped, and
                                    // the rest still runs.
                                    if (context
                                            .checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED
                                    ) {
                                        e.vibrate(10L)
                                    }
                                    c(1.25f * 2.0f, i)
                                }
                                // With no tracked index, currentSelectedIndex is compared instead;
                                // for example, currentSelectedIndex 1 with touched child 3 calls
                                // a(1), while touching child 1 calls nothing.
                                if (v == null) {
                                    currentSelectedIndex?.let { lastAnimatedPosition ->
                                        if (lastAnimatedPosition != i) {
                                            a(lastAnimatedPosition)
                                        }
                                    }
                                } else {
                                    val previous = v
                                    if (previous != i) {
                                        a(previous)
                                    }
                                }
                                v = i
                            }
                            i++
                        }
                        true
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                with(reactionInputView) {
                    // The index must fit reactionSet, and a request is made only when the reaction
                    // differs from x.reactionIndex; if stored index 2 is picked again, nothing is
                    // sent.
                    v?.also { selectedIndex ->
                        if (selectedIndex >= 0 && selectedIndex < x.reactionSet.size) {
                            val reaction = x.reactionSet[selectedIndex] as Reaction?
                            if (reaction != null && (x.reactionIndex == null || reaction.index != x.reactionIndex!!.toInt())) {
                                // Set before the request is built; nothing here reverts it if the
                                // call fails.
                                x.reactionIndex = reaction.index
                                y?.also {
                                    with(it) {
                                        val index = reaction.index
                                        // The body carries the user identity, the chosen index and
                                        // the repository's common params, serialized as a JSON
                                        // request body.
                                        val map = HashMap<String, Any?>()
                                        map["user"] = repository.userIdentity.toMap()
                                        map["reaction_index"] = index
                                        repository.addCommonParams(map)
                                        val api = repository.api
                                        val json = JsonUtils.toCheckedJson("toJson(...)", map)
                                        val mediaType = MediaTypes.parse("application/json; charset=utf-8")
                                        val call: ApiCall<Void> =
                                            api.addReaction(conversationId, RequestBodyCompanion.create(json, mediaType))
                                        // Enqueued without waiting, so the metric below is
                                        // recorded before any response arrives.
                                        call.enqueue(NetworkCallback("add reaction to conversation"))
                                        metricTracker.sentReaction(conversationId, partId, reaction.index, location)
                                    }

                                }
                            }
                        }
                    }
                    // Runs on every release, whether or not a request was sent, so the next
                    // gesture starts with no tracked index.
                    b()
                    v = null
                    return true
                }
            }

        }
        // ACTION_CANCEL and other actions are consumed without changing v.
        return true
    }
}
