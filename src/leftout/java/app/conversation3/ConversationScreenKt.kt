/*
 * Builds the conversation screen in two layers. ConversationScreen owns the screen-level state: a
 * remembered snackbar host, a saved file-size error pair, a pending attachment, a saved launcher
 * state and a list state. It also runs the view-model effects, shows the error and
 * attachment-preview dialogs, and turns view-model methods into cached callbacks.
 * ConversationContent receives all of that and lays out a scaffold with top-bar, bottom-bar,
 * snackbar and body slots, an optional bottom sheet and a scroll-tracking effect. Every
 * begin-group call is matched by an end-group call in the same order on each pass, so remembered
 * slots are read back in the position where they were stored. The helpers at the end launch state
 * tasks and show the snackbar for a connection state.
 */
@file:JvmName("ConversationScreenKt")

package app.conversation3

import actions.StateResetAction
import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.n0_2
import androidx.lifecycle.p0_2
import app.conversation2.ConversationViewModel
import callbacks.ResultForwarder
import com.lorreria.lorreria.R
import com.facebook.react.uimanager.b0_2
import composehelpers.GroupHelpers
import contracts.PickerContract
import coroutines.Launching
import coroutines.ScopeHandle
import dialogs.ErrorDialog
import foundation.BackgroundModifiers
import foundation.ColorContextAction
import foundation.ForwardingAction
import graphics.GraphicsKit
import grouphelpers.GroupChecks
import hosts.HostContent
import input.InputService
import jobs.StatePairTask
import app.dispatch3.ComposableLambdas
import layoutkit.BoxPolicies
import layoutkit.Insets
import layoutkit.InsetsHolder
import layoutkit.ModifierSizing
import layoutkit.StateBoundAction
import lists.ListStateHolder
import lists.ListStates
import material.BottomSheets
import material.DisposableSetup
import material.InitialStateProvider
import material.ScaffoldLayout
import material.SnackbarController
import material.SnackbarLength
import material.ViewModelContextAction
import nodes.NodeSetters
import platform.DefaultKeyboardHandle
import platform.KeyboardHandle
import platform.PlatformLocals
import preview.AttachmentPreview
import resources.StringResources
import restarts.ScreenRestarter
import runtime.ComposerEngine
import runtime.ComposerHandle
import runtime.ComposerMarkers
import runtime.Effects
import runtime.MutableValue
import saveable.SaveableState
import state.StateRemembering
import streams.EventStream
import streams.MutableValueStream
import streams.ValueStream
import tasks.ScopedStateAction
import tasks.StateUpdateTask
import text.TemplateText
import theme.ThemeColors
import theme.ThemeLocals
import ui.Alignments
import ui.ModifierMaterializer
import ui.ModifierRoot
import ui.UiModifier
import uistate.ComposerBarState
import uistate.ConnectionState
import uistate.ConnectionStates
import uistate.ConversationContentState
import uistate.ConversationUiState
import uistate.HiddenComposerBar
import uistate.PendingAttachment
import uistate.PreviewableSource
import units.ScreenDensity
import java.util.Locale
import java.util.WeakHashMap

@JvmField
val MaxBubbleWidth: Float = 180f

/**
 * Converted to pixels with the current screen density in ConversationContent, then handed to the
 * scroll tracker and used as one of its rebuild keys.
 */
@JvmField
val ContentPadding: Float = 40f

/**
 * Entry point for the screen. The changed argument carries the caller's per-parameter flags, and
 * dirty merges those flags with this function's own comparisons of the view model and each
 * callback.
 */
fun ConversationScreen(
    conversationViewModel: ConversationViewModel,
    modifier: UiModifier,
    onBack: Function0<*>,
    onNewConversationClicked: Function0<*>,
    onClose: Function0<*>,
    onSourceClick: Function1<*, *>,
    onLinkClick: Function1<*, *>,
    onAttachmentClick: Function1<*, *>,
    onTitleClick: Function1<*, *>,
    composerHandle: ComposerHandle,
    changed: Int,
) {
    // Every composer call below needs the ComposerEngine API, so a handle of any other type makes
    // this cast throw ClassCastException.
    val composer = composerHandle as ComposerEngine
    // Paired with finishRestartGroup after the if/else; both the skip path and the full path reach
    // that call.
    composer.beginRestartGroup(-1550678767)
    // Each parameter gets its own three-bit slot, and the slot records 4 when the composer reports
    // a new reference and 2 otherwise. For example, onBack adds 256 if it changed and 128 if not.
    // The modifier slot (16/32) is never compared here and comes only from the caller's changed
    // value.
    val dirty = changed or (if (composer.changedReference(conversationViewModel)) 4 else 2) or
        (if (composer.changedReference(onBack)) 256 else 128) or
        (if (composer.changedReference(onNewConversationClicked)) 2048 else 1024) or
        (if (composer.changedReference(onClose)) 16384 else 8192) or
        (if (composer.changedReference(onSourceClick)) 131072 else 65536) or
        (if (composer.changedReference(onLinkClick)) 1048576 else 524288) or
        (if (composer.changedReference(onAttachmentClick)) 8388608 else 4194304) or
        (if (composer.changedReference(onTitleClick)) 67108864 else 33554432)
    // 38347922 is the masked pattern in which bit 0 is clear and every slot shows its unchanged
    // bit (2, 16, 128, 1024, 8192, 65536, 524288, 4194304, 33554432). If onBack changed, bit 128
    // is missing and bit 256 is set instead, so the comparison fails and the whole body runs.
    if ((dirty and 0x2492493) == 38347922 && composer.canSkip()) {
        composer.skipGroup()
    } else {
        // The context is needed for string templates, the view-model effect and the connection
        // effect, and it is a rebuild key for each of them.
        val context = composer.readLocal(LocalContext) as Context
        composer.beginReplaceGroup(1223577808)
        // Remember pattern used throughout: getRemembered returns the empty marker on the first
        // pass, so the object is created once and stored, and later passes get the same instance
        // back.
        var snackbarRef = composer.getRemembered()
        val empty = ComposerMarkers.empty
        if (snackbarRef === empty) {
            snackbarRef = SnackbarController()
            composer.setRemembered(snackbarRef)
        }
        // The snackbar host is created once and never replaced, which is why the effects below
        // that capture it do not list it as a change key.
        val snackbarHostState = snackbarRef as SnackbarController
        // Closes the replace group opened above. Without the matching end, every later slot would
        // shift and remembered values would be read from the wrong position.
        composer.endGroup(false)
        composer.beginReplaceGroup(159743073)
        // Only the primary colour is taken from the theme here. It is read in its own group so
        // that the slot layout stays fixed around it.
        val colors = composer.readLocal(ThemeLocals.colors) as ThemeColors
        composer.endGroup(false)
        // The primary colour as an ARGB int goes to the link-open callback, and changedInt at the
        // link step rebuilds that callback when the theme's primary colour changes.
        val primaryArgb = GraphicsKit.argbOf(colors.primary)
        val fileSizeInputs = emptyArray<Any>()
        composer.beginReplaceGroup(1223585616)
        var fileSizeInitRef = composer.getRemembered()
        if (fileSizeInitRef === empty) {
            fileSizeInitRef = InitialStateProvider(7)
            composer.setRemembered(fileSizeInitRef)
        }
        val fileSizeInit = fileSizeInitRef as Function0<*>
        composer.endGroup(false)
        // Stored through rememberSaved with no inputs, so the initializer runs only when nothing
        // was saved. The value is the pair that is checked before the error dialog is shown.
        val fileSizeError = SaveableState.rememberSaved(fileSizeInputs, fileSizeInit, composer, 48) as MutableValue
        composer.beginReplaceGroup(1223587791)
        var pendingRef = composer.getRemembered()
        if (pendingRef === empty) {
            // Starts as null and is held only in a remembered slot. Unlike fileSizeError and
            // launcherState, it does not go through rememberSaved.
            pendingRef = Effects.stateOf(null)
            composer.setRemembered(pendingRef)
        }
        val pendingAttachment = pendingRef as MutableValue
        composer.endGroup(false)
        val launcherInputs = emptyArray<Any>()
        composer.beginReplaceGroup(1223591624)
        var launcherInitRef = composer.getRemembered()
        if (launcherInitRef === empty) {
            launcherInitRef = InitialStateProvider(8)
            composer.setRemembered(launcherInitRef)
        }
        val launcherInit = launcherInitRef as Function0<*>
        composer.endGroup(false)
        // Saved state that is shared by the picked-result callback and the swipe callback; it is a
        // change key for both of them.
        val launcherState = SaveableState.rememberSaved(launcherInputs, launcherInit, composer, 48) as MutableValue
        val pickerContract = PickerContract(false, 8)
        composer.beginReplaceGroup(1223597204)
        // The result callback is rebuilt when the launcher state's value or the view-model
        // reference changes, so it never keeps a stale view model.
        val pickedChanged = composer.changedValue(launcherState) or composer.changedReference(conversationViewModel)
        var onPickedRef = composer.getRemembered()
        if (pickedChanged || onPickedRef === empty) {
            onPickedRef = StateBoundAction(conversationViewModel, 18, launcherState)
            composer.setRemembered(onPickedRef)
        }
        val onPicked = onPickedRef as Function1<*, *>
        composer.endGroup(false)
        // The returned launcher is a change key for the swipe callback, which also receives it.
        val mediaLauncher = b0_2.P(pickerContract, onPicked, composer)
        val listState = ListStates.remember(Int.MAX_VALUE, composer, 6, 2)
        composer.beginReplaceGroup(1223621812)
        val effectChanged = composer.changedReference(conversationViewModel) or
            composer.changedValue(fileSizeError) or composer.changedReference(context)
        var effectRef = composer.getRemembered()
        if (effectChanged || effectRef === empty) {
            // Captures the view model, context, snackbar host, file-size error and pending
            // attachment. Only the view model, the file-size error and the context are keys,
            // because the host and the pending state keep their identity once remembered.
            effectRef = p0_2(conversationViewModel, context, snackbarHostState, fileSizeError, pendingAttachment, null, 6)
            composer.setRemembered(effectRef)
        }
        val viewModelEffect = effectRef as Function2<*, *, *>
        composer.endGroup(false)
        // The key is null and never changes between passes, so recompositions alone do not restart
        // this effect.
        Effects.launchedEffect(null, viewModelEffect, composer)
        composer.beginReplaceGroup(1223659349)
        var disposableRef = composer.getRemembered()
        if (disposableRef === empty) {
            disposableRef = DisposableSetup(22)
            composer.setRemembered(disposableRef)
        }
        val disposableSetup = disposableRef as Function1<*, *>
        composer.endGroup(false)
        // Like the launched effect above, this is keyed on null and built once from a remembered
        // setup object.
        Effects.disposableEffect(null, disposableSetup, composer)
        composer.beginReplaceGroup(1223662163)
        // The saved pair holds whether the file was too big and the size limit to show.
        if ((fileSizeError.value as Pair<*, *>).first as Boolean) {
            // The template's "limit" placeholder is filled with the second half of the saved pair,
            // and the formatted text becomes the dialog message.
            val template = TemplateText.of(context, R.string.intercom_file_too_big)
            template.put((fileSizeError.value as Pair<*, *>).second as CharSequence, "limit")
            val message = template.format().toString()
            val title = StringResources.text(composer, R.string.intercom_failed_to_send)
            composer.beginReplaceGroup(1223674360)
            val errorChanged = composer.changedValue(fileSizeError)
            var errorDismissRef = composer.getRemembered()
            // The dismiss callback is bound to fileSizeError and is rebuilt whenever that state's
            // value changes, so it always refers to the current pair.
            if (errorChanged || errorDismissRef === empty) {
                errorDismissRef = StateResetAction(fileSizeError, 15)
                composer.setRemembered(errorDismissRef)
            }
            val onErrorDismiss = errorDismissRef as Function0<*>
            composer.endGroup(false)
            ErrorDialog.show(title, message, onErrorDismiss, composer, 0, 0)
        }
        composer.endGroup(false)
        // The preview dialog appears only when an attachment is pending and its source is a
        // PreviewableSource with a non-null payload.
        val pending = pendingAttachment.value as PendingAttachment?
        composer.beginReplaceGroup(1223678772)
        if (pending != null) {
            val source = pending.source
            val previewable: PreviewableSource?
            if (source is PreviewableSource) {
                previewable = source
            } else {
                previewable = null
            }
            val payload = if (previewable != null) previewable.payload else null
            composer.beginReplaceGroup(1223681122)
            if (payload != null) {
                composer.beginReplaceGroup(-79459827)
                val confirmChanged = composer.changedReference(conversationViewModel) or composer.changedReference(pending)
                var confirmRef = composer.getRemembered()
                if (confirmChanged || confirmRef === empty) {
                    // The confirm and secondary actions both wrap the view model and the pending
                    // attachment and differ only in the integer they carry. Each is rebuilt when
                    // either captured object changes.
                    confirmRef = AttachmentAction(conversationViewModel, pending, 0)
                    composer.setRemembered(confirmRef)
                }
                val onConfirm = confirmRef as Function0<*>
                // As with changedReference, the returned flag decides whether the cached secondary
                // action is rebuilt.
                val viewModelChanged = GroupChecks.switchGroupAndCheck(composer, false, -79455890, conversationViewModel)
                val secondaryChanged = composer.changedReference(pending) or viewModelChanged
                var secondaryRef = composer.getRemembered()
                if (secondaryChanged || secondaryRef === empty) {
                    secondaryRef = AttachmentAction(conversationViewModel, pending, 1)
                    composer.setRemembered(secondaryRef)
                }
                val onSecondary = secondaryRef as Function0<*>
                var closeRef = GroupHelpers.nextRemembered(-79451916, composer, false)
                if (closeRef === empty) {
                    // Built once, because pendingAttachment keeps its identity for the life of the
                    // screen.
                    closeRef = StateResetAction(pendingAttachment, 16)
                    composer.setRemembered(closeRef)
                }
                val onPreviewClose = closeRef as Function0<*>
                composer.endGroup(false)
                AttachmentPreview.dialog(payload, onConfirm, onSecondary, onPreviewClose, composer, 3072, 0)
            } else {
                // A pending attachment with no previewable payload is dropped right away. The
                // state goes back to null, and the next pass shows nothing.
                pendingAttachment.value = null
            }
            composer.endGroup(false)
        }
        composer.endGroup(false)
        // The latest ui state is collected from the view model's uiState stream, and it selects
        // the connection effect, the composer bar and everything ConversationContent draws.
        val uiState = Effects.collectState(conversationViewModel.uiState, composer, 0).value as ConversationUiState
        composer.beginReplaceGroup(1223703696)
        // Only a content state carries a connection state. Loading or error states skip the
        // connection effect entirely.
        val hasContent = uiState is ConversationContentState
        if (hasContent) {
            val contentState = uiState as ConversationContentState
            val connectionState = contentState.connectionState
            composer.beginReplaceGroup(1223707255)
            val connectionChanged = composer.changedReference(uiState) or composer.changedReference(context) or
                composer.changedReference(conversationViewModel)
            var connectionEffectRef = composer.getRemembered()
            if (connectionChanged || connectionEffectRef === empty) {
                // Captures the content state, the snackbar host, the context and the view model.
                // It is rebuilt when the ui state, the context or the view model changes.
                connectionEffectRef = n0_2(contentState, snackbarHostState, context, conversationViewModel, null, 25)
                composer.setRemembered(connectionEffectRef)
            }
            val connectionEffect = connectionEffectRef as Function2<*, *, *>
            composer.endGroup(false)
            // Keyed on the connection state, so a change, for example from disconnected to
            // connected, restarts the effect with the new value.
            Effects.launchedEffect(connectionState, connectionEffect, composer)
        }
        composer.endGroup(false)
        val events = conversationViewModel.events
        val composerBarState =
            if (hasContent) (uiState as ConversationContentState).composerBar else HiddenComposerBar
        val recordingState = conversationViewModel.voiceRecorder.recordingState
        composer.beginReplaceGroup(1223860314)
        // The voice and upload callbacks below are bound references to view-model methods. Each is
        // cached in its own slot and replaced only when the view-model reference changes.
        val startChanged = composer.changedReference(conversationViewModel)
        var startRef = composer.getRemembered()
        if (startChanged || startRef === empty) {
            startRef = conversationViewModel::startVoiceRecording
            composer.setRemembered(startRef)
        }
        val onStartVoiceRecording = startRef as Function0<*>
        // switchGroupAndCheck is called with a new group key before each slot. Its flag plays the
        // same role as startChanged did for the first reference.
        val stopChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223862726, conversationViewModel)
        var stopRef = composer.getRemembered()
        if (stopChanged || stopRef === empty) {
            stopRef = conversationViewModel::stopVoiceRecordingAndTranscribe
            composer.setRemembered(stopRef)
        }
        val onStopVoiceRecording = stopRef as Function0<*>
        val cancelChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223865563, conversationViewModel)
        var cancelRef = composer.getRemembered()
        if (cancelChanged || cancelRef === empty) {
            cancelRef = conversationViewModel::cancelVoiceRecording
            composer.setRemembered(cancelRef)
        }
        val onCancelVoiceRecording = cancelRef as Function0<*>
        val consumedChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223868160, conversationViewModel)
        var consumedRef = composer.getRemembered()
        if (consumedChanged || consumedRef === empty) {
            consumedRef = conversationViewModel::onTranscribedTextConsumed
            composer.setRemembered(consumedRef)
        }
        val onTranscribedTextConsumed = consumedRef as Function0<*>
        val deleteChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223870844, conversationViewModel)
        var deleteRef = composer.getRemembered()
        if (deleteChanged || deleteRef === empty) {
            deleteRef = conversationViewModel::deleteMediaUploadItem
            composer.setRemembered(deleteRef)
        }
        val onDeleteMediaUploadItem = deleteRef as Function1<*, *>
        val failedChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223873406, conversationViewModel)
        var failedRef = composer.getRemembered()
        if (failedChanged || failedRef === empty) {
            failedRef = conversationViewModel::onFailedMediaUploadItem
            composer.setRemembered(failedRef)
        }
        val onFailedMediaUploadItem = failedRef as Function1<*, *>
        val clearChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223876028, conversationViewModel)
        var clearRef = composer.getRemembered()
        if (clearChanged || clearRef === empty) {
            clearRef = conversationViewModel::clearMediaUploadItems
            composer.setRemembered(clearRef)
        }
        val onClearMediaUploadItems = clearRef as Function0<*>
        composer.endGroup(false)
        // Cast to MutableValueStream, so the uploader must expose that type; otherwise the cast
        // throws.
        val uploadItems = conversationViewModel.mediaUploader.uploadItems as MutableValueStream
        val uploadState = conversationViewModel.uploadState
        composer.beginReplaceGroup(1223722259)
        val itemClickChanged = composer.changedReference(conversationViewModel)
        var itemClickRef = composer.getRemembered()
        if (itemClickChanged || itemClickRef === empty) {
            // The item, long-click and retry handlers share one wrapper type that holds the view
            // model and an integer. Each has its own slot so that it keeps its identity across
            // passes.
            itemClickRef = ConversationInputAction(conversationViewModel, 8)
            composer.setRemembered(itemClickRef)
        }
        val onItemClick = itemClickRef as Function1<*, *>
        val itemLongClickChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223725270, conversationViewModel)
        var itemLongClickRef = composer.getRemembered()
        if (itemLongClickChanged || itemLongClickRef === empty) {
            itemLongClickRef = ConversationInputAction(conversationViewModel, 9)
            composer.setRemembered(itemLongClickRef)
        }
        val onItemLongClick = itemLongClickRef as Function1<*, *>
        val reactionChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223728416, conversationViewModel) or
            composer.changedReference(context)
        var reactionRef = composer.getRemembered()
        if (reactionChanged || reactionRef === empty) {
            // The reaction handler also captures the context, so a new context rebuilds it even
            // when the view model is unchanged.
            reactionRef = ViewModelContextAction(conversationViewModel, 15, context)
            composer.setRemembered(reactionRef)
        }
        val onReactionClick = reactionRef as Function2<*, *, *>
        val retryChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223733775, conversationViewModel)
        var retryRef = composer.getRemembered()
        if (retryChanged || retryRef === empty) {
            retryRef = ConversationInputAction(conversationViewModel, 10)
            composer.setRemembered(retryRef)
        }
        val onRetry = retryRef as Function1<*, *>
        composer.endGroup(false)
        composer.beginReplaceGroup(1223737100)
        // The swipe handler wraps the media launcher rather than the view model. Its keys are the
        // launcher state's value and the launcher reference.
        val swipeChanged = composer.changedValue(launcherState) or composer.changedReference(mediaLauncher)
        var swipeRef = composer.getRemembered()
        if (swipeChanged || swipeRef === empty) {
            swipeRef = StateBoundAction(mediaLauncher, 17, launcherState)
            composer.setRemembered(swipeRef)
        }
        val onSwipe = swipeRef as Function1<*, *>
        val refreshChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223758008, conversationViewModel)
        var refreshRef = composer.getRemembered()
        if (refreshChanged || refreshRef === empty) {
            refreshRef = ConversationInputAction(conversationViewModel, 0)
            composer.setRemembered(refreshRef)
        }
        val onRefresh = refreshRef as Function1<*, *>
        val loadMoreChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223782664, conversationViewModel)
        var loadMoreRef = composer.getRemembered()
        if (loadMoreChanged || loadMoreRef === empty) {
            // The ConversationAction wrappers take no argument and are told apart only by their
            // integer. Each is rebuilt only when the view model changes.
            loadMoreRef = ConversationAction(conversationViewModel, 0)
            composer.setRemembered(loadMoreRef)
        }
        val onLoadMore = loadMoreRef as Function0<*>
        composer.endGroup(false)
        composer.beginReplaceGroup(1223761571)
        val openLinkChanged = composer.changedReference(context) or composer.changedReference(conversationViewModel) or
            // All three inputs are keys: a new context, a new view model or a different primary
            // colour each rebuilds the link handler.
            composer.changedInt(primaryArgb)
        var openLinkRef = composer.getRemembered()
        if (openLinkChanged || openLinkRef === empty) {
            openLinkRef = ColorContextAction(conversationViewModel, primaryArgb, context, 2)
            composer.setRemembered(openLinkRef)
        }
        val onOpenLink = openLinkRef as Function1<*, *>
        val dismissChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223771244, conversationViewModel)
        var dismissRef = composer.getRemembered()
        if (dismissChanged || dismissRef === empty) {
            dismissRef = ConversationAction(conversationViewModel, 1)
            composer.setRemembered(dismissRef)
        }
        val onDismiss = dismissRef as Function0<*>
        val openChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223775353, conversationViewModel)
        var openRef = composer.getRemembered()
        if (openChanged || openRef === empty) {
            openRef = ConversationAction(conversationViewModel, 2)
            composer.setRemembered(openRef)
        }
        val onOpen = openRef as Function0<*>
        val topBarCloseChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223778578, conversationViewModel)
        var topBarCloseRef = composer.getRemembered()
        if (topBarCloseChanged || topBarCloseRef === empty) {
            topBarCloseRef = ConversationAction(conversationViewModel, 3)
            composer.setRemembered(topBarCloseRef)
        }
        val onTopBarClose = topBarCloseRef as Function0<*>
        val shareChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223786380, conversationViewModel)
        var shareRef = composer.getRemembered()
        if (shareChanged || shareRef === empty) {
            shareRef = ConversationAction(conversationViewModel, 4)
            composer.setRemembered(shareRef)
        }
        val onShare = shareRef as Function0<*>
        val dropChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223791351, conversationViewModel)
        var dropRef = composer.getRemembered()
        if (dropChanged || dropRef === empty) {
            dropRef = ConversationInputAction(conversationViewModel, 1)
            composer.setRemembered(dropRef)
        }
        val onDrop = dropRef as Function1<*, *>
        val scrollChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223794645, conversationViewModel)
        var scrollRef = composer.getRemembered()
        if (scrollChanged || scrollRef === empty) {
            scrollRef = ConversationInputAction(conversationViewModel, 2)
            composer.setRemembered(scrollRef)
        }
        val onScroll = scrollRef as Function1<*, *>
        val zoomChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223797512, conversationViewModel)
        var zoomRef = composer.getRemembered()
        if (zoomChanged || zoomRef === empty) {
            zoomRef = ConversationAction(conversationViewModel, 5)
            composer.setRemembered(zoomRef)
        }
        val onZoom = zoomRef as Function0<*>
        val focusChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223800296, conversationViewModel)
        var focusRef = composer.getRemembered()
        if (focusChanged || focusRef === empty) {
            focusRef = ConversationInputAction(conversationViewModel, 3)
            composer.setRemembered(focusRef)
        }
        val onFocus = focusRef as Function1<*, *>
        val stopActionChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223809491, conversationViewModel)
        var stopActionRef = composer.getRemembered()
        if (stopActionChanged || stopActionRef === empty) {
            stopActionRef = ConversationInputAction(conversationViewModel, 4)
            composer.setRemembered(stopActionRef)
        }
        val onStop = stopActionRef as Function1<*, *>
        val selectChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223812397, conversationViewModel)
        var selectRef = composer.getRemembered()
        if (selectChanged || selectRef === empty) {
            selectRef = ConversationInputAction(conversationViewModel, 5)
            composer.setRemembered(selectRef)
        }
        val onSelect = selectRef as Function1<*, *>
        val scrolledChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223815528, conversationViewModel)
        var scrolledRef = composer.getRemembered()
        if (scrolledChanged || scrolledRef === empty) {
            scrolledRef = ConversationInputAction(conversationViewModel, 6)
            composer.setRemembered(scrolledRef)
        }
        val onConversationScrolled = scrolledRef as Function1<*, *>
        val jumpChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223820641, conversationViewModel)
        var jumpRef = composer.getRemembered()
        if (jumpChanged || jumpRef === empty) {
            jumpRef = ConversationInputAction(conversationViewModel, 7)
            composer.setRemembered(jumpRef)
        }
        val onJumpToBottomButtonClicked = jumpRef as Function1<*, *>
        composer.endGroup(false)
        composer.beginReplaceGroup(1223825545)
        // The onTitleClick slot occupies bits 25 to 27, so the test is true only when that slot
        // holds 67108864, meaning the reference changed. A slot value of 33554432 keeps the cached
        // forwarder.
        val titleChanged = if ((dirty and 0xe000000) == 67108864) 1 else 0
        var titleRef = composer.getRemembered()
        if (titleChanged != 0 || titleRef === empty) {
            // Wraps the caller's onTitleClick rather than the view model, which is why its key
            // comes from dirty instead of a view-model check.
            titleRef = ForwardingAction(onTitleClick, 14)
            composer.setRemembered(titleRef)
        }
        val onTitleClickForwarder = titleRef as Function1<*, *>
        val scrollToTopChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223829816, conversationViewModel)
        var scrollToTopRef = composer.getRemembered()
        if (scrollToTopChanged || scrollToTopRef === empty) {
            scrollToTopRef = ConversationAction(conversationViewModel, 6)
            composer.setRemembered(scrollToTopRef)
        }
        val onScrollToTop = scrollToTopRef as Function0<*>
        val sheetCloseChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223833284, conversationViewModel)
        var sheetCloseRef = composer.getRemembered()
        if (sheetCloseChanged || sheetCloseRef === empty) {
            // The sheet-close and sheet-action handlers take two arguments and share one wrapper
            // type that holds the view model and an integer.
            sheetCloseRef = ConversationPairAction(conversationViewModel, 0)
            composer.setRemembered(sheetCloseRef)
        }
        val onSheetClose = sheetCloseRef as Function2<*, *, *>
        val sheetOpenChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223839856, conversationViewModel)
        var sheetOpenRef = composer.getRemembered()
        if (sheetOpenChanged || sheetOpenRef === empty) {
            sheetOpenRef = ConversationAction(conversationViewModel, 7)
            composer.setRemembered(sheetOpenRef)
        }
        val onSheetOpen = sheetOpenRef as Function0<*>
        val sheetActionChanged = GroupChecks.switchGroupAndCheck(composer, false, 1223845485, conversationViewModel)
        var sheetActionRef = composer.getRemembered()
        if (sheetActionChanged || sheetActionRef === empty) {
            sheetActionRef = ConversationPairAction(conversationViewModel, 1)
            composer.setRemembered(sheetActionRef)
        }
        val onSheetAction = sheetActionRef as Function2<*, *, *>
        composer.endGroup(false)
        // The last three ints are ConversationContent's changed words. 390 sets the modifier (6)
        // and snackbar (384) slots, so those two are not compared again. The shifts move this
        // function's slots to the callee's positions: dirty shl 6 moves onBack from 128/256 to
        // 8192/16384, and dirty shr 12 moves onAttachmentClick from 4194304 to 1024.
        ConversationContent(
            modifier, uiState, snackbarHostState, onItemClick, onItemLongClick, onReactionClick, onRetry, onSwipe,
            onRefresh, onLoadMore, onOpenLink, onDismiss, onOpen, onTopBarClose, onBack, onShare,
            onNewConversationClicked, onDrop, onScroll, onZoom, onFocus, onClose, onSourceClick, onAttachmentClick,
            onLinkClick, onStop, onSelect, onConversationScrolled, onJumpToBottomButtonClicked, onTitleClickForwarder,
            listState, onScrollToTop, onSheetClose, onSheetOpen, events, onSheetAction, composerBarState,
            recordingState, onStartVoiceRecording, onStopVoiceRecording, onCancelVoiceRecording,
            onTranscribedTextConsumed, onDeleteMediaUploadItem, onFailedMediaUploadItem, onClearMediaUploadItems,
            uploadItems, uploadState, composer, 390,
            ((dirty shl 6) and 0xe000) or ((dirty shl 9) and 0x380000),
            ((dirty shr 9) and 0x3f0) or ((dirty shr 12) and 0x1c00) or ((dirty shr 6) and 0xe000),
        )
    }
    // The restart block captures the same arguments and the caller's changed value, not dirty.
    val restartScope = composer.finishRestartGroup()
    if (restartScope != null) {
        restartScope.block = ScreenRestarter(
            conversationViewModel, modifier, onBack, onNewConversationClicked, onClose, onSourceClick, onLinkClick,
            onAttachmentClick, onTitleClick, changed,
        )
    }
}

/**
 * Lays out the screen from already prepared state and callbacks. changed, changed1 and changed2
 * carry the caller's slot flags for the first thirty parameters, and the rest are always compared
 * here.
 */
fun ConversationContent(
    modifier: UiModifier,
    uiState: ConversationUiState,
    snackbarHostState: SnackbarController,
    onItemClick: Function1<*, *>,
    onItemLongClick: Function1<*, *>,
    onReactionClick: Function2<*, *, *>,
    onRetry: Function1<*, *>,
    onSwipe: Function1<*, *>,
    onRefresh: Function1<*, *>,
    onLoadMore: Function0<*>,
    onOpenLink: Function1<*, *>,
    onDismiss: Function0<*>,
    onOpen: Function0<*>,
    onTopBarClose: Function0<*>,
    onBack: Function0<*>,
    onShare: Function0<*>,
    onNewConversationClicked: Function0<*>,
    onDrop: Function1<*, *>,
    onScroll: Function1<*, *>,
    onZoom: Function0<*>,
    onFocus: Function1<*, *>,
    onClose: Function0<*>,
    onSourceClick: Function1<*, *>,
    onAttachmentClick: Function1<*, *>,
    onLinkClick: Function1<*, *>,
    onStop: Function1<*, *>,
    onSelect: Function1<*, *>,
    onConversationScrolled: Function1<*, *>,
    onJumpToBottomButtonClicked: Function1<*, *>,
    onTitleClick: Function1<*, *>,
    listState: ListStateHolder,
    onScrollToTop: Function0<*>,
    onSheetClose: Function2<*, *, *>,
    onSheetOpen: Function0<*>,
    events: EventStream,
    onSheetAction: Function2<*, *, *>,
    composerBarState: ComposerBarState,
    recordingState: ValueStream,
    onStartVoiceRecording: Function0<*>,
    onStopVoiceRecording: Function0<*>,
    onCancelVoiceRecording: Function0<*>,
    onTranscribedTextConsumed: Function0<*>,
    onDeleteMediaUploadItem: Function1<*, *>,
    onFailedMediaUploadItem: Function1<*, *>,
    onClearMediaUploadItems: Function0<*>,
    uploadItems: ValueStream,
    uploadState: ValueStream,
    composerHandle: ComposerHandle,
    changed: Int,
    changed1: Int,
    changed2: Int,
) {
    // The same ComposerEngine cast as in ConversationScreen, with the same requirement on the
    // handle type.
    val composer = composerHandle as ComposerEngine
    composer.beginRestartGroup(-1580053778)
    var dirty: Int
    // A slot that is already non-zero in changed is taken from the caller as is. For example, 390
    // from ConversationScreen gives (390 and 6) = 6, so the modifier is not compared, while (390
    // and 0x30) = 0, so uiState is compared.
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedValue(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        // When the caller sets bit 0x40, uiState is compared by reference; otherwise changedValue
        // is used.
        val stateChanged =
            if ((changed and 0x40) == 0) composer.changedValue(uiState) else composer.changedReference(uiState)
        dirty = dirty or (if (stateChanged) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedValue(snackbarHostState)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedReference(onItemClick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedReference(onItemLongClick)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer.changedReference(onReactionClick)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.changedReference(onRetry)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.changedReference(onSwipe)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composer.changedReference(onRefresh)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composer.changedReference(onLoadMore)) 536870912 else 268435456)
    }
    var dirty1: Int
    if ((changed1 and 6) == 0) {
        dirty1 = changed1 or (if (composer.changedReference(onOpenLink)) 4 else 2)
    } else {
        dirty1 = changed1
    }
    if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (composer.changedReference(onDismiss)) 32 else 16)
    }
    if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (composer.changedReference(onOpen)) 256 else 128)
    }
    if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or (if (composer.changedReference(onTopBarClose)) 2048 else 1024)
    }
    if ((changed1 and 0x6000) == 0) {
        dirty1 = dirty1 or (if (composer.changedReference(onBack)) 16384 else 8192)
    }
    if ((changed1 and 0x30000) == 0) {
        dirty1 = dirty1 or (if (composer.changedReference(onShare)) 131072 else 65536)
    }
    if ((changed1 and 0x180000) == 0) {
        dirty1 = dirty1 or (if (composer.changedReference(onNewConversationClicked)) 1048576 else 524288)
    }
    if ((changed1 and 0xc00000) == 0) {
        dirty1 = dirty1 or (if (composer.changedReference(onDrop)) 8388608 else 4194304)
    }
    if ((changed1 and 0x6000000) == 0) {
        dirty1 = dirty1 or (if (composer.changedReference(onScroll)) 67108864 else 33554432)
    }
    if ((changed1 and 0x30000000) == 0) {
        dirty1 = dirty1 or (if (composer.changedReference(onZoom)) 536870912 else 268435456)
    }
    var dirty2: Int
    if ((changed2 and 6) == 0) {
        dirty2 = changed2 or (if (composer.changedReference(onFocus)) 4 else 2)
    } else {
        dirty2 = changed2
    }
    if ((changed2 and 0x30) == 0) {
        dirty2 = dirty2 or (if (composer.changedReference(onClose)) 32 else 16)
    }
    if ((changed2 and 0xc00) == 0) {
        dirty2 = dirty2 or (if (composer.changedReference(onAttachmentClick)) 2048 else 1024)
    }
    if ((changed2 and 0x6000) == 0) {
        dirty2 = dirty2 or (if (composer.changedReference(onLinkClick)) 16384 else 8192)
    }
    if ((changed2 and 0x30000) == 0) {
        dirty2 = dirty2 or (if (composer.changedReference(onStop)) 131072 else 65536)
    }
    if ((changed2 and 0x180000) == 0) {
        dirty2 = dirty2 or (if (composer.changedReference(onSelect)) 1048576 else 524288)
    }
    if ((changed2 and 0xc00000) == 0) {
        dirty2 = dirty2 or (if (composer.changedReference(onConversationScrolled)) 8388608 else 4194304)
    }
    if ((changed2 and 0x6000000) == 0) {
        dirty2 = dirty2 or (if (composer.changedReference(onJumpToBottomButtonClicked)) 67108864 else 33554432)
    }
    if ((changed2 and 0x30000000) == 0) {
        dirty2 = dirty2 or (if (composer.changedReference(onTitleClick)) 536870912 else 268435456)
    }
    // These parameters have no caller flags, so each slot is always filled by a fresh comparison:
    // 4 if changed, 2 if not.
    val dirty3 = (if (composer.changedValue(listState)) 4 else 2) or
        (if (composer.changedReference(onScrollToTop)) 32 else 16) or
        (if (composer.changedReference(onSheetClose)) 256 else 128) or
        (if (composer.changedReference(onSheetOpen)) 2048 else 1024) or
        (if (composer.changedReference(events)) 16384 else 8192) or
        (if (composer.changedReference(onSheetAction)) 131072 else 65536) or
        (if (composer.changedReference(recordingState)) 8388608 else 4194304) or
        (if (composer.changedReference(onStartVoiceRecording)) 67108864 else 33554432) or
        (if (composer.changedReference(onStopVoiceRecording)) 536870912 else 268435456)
    val dirty4 = (if (composer.changedReference(onCancelVoiceRecording)) 4 else 2) or
        (if (composer.changedReference(onTranscribedTextConsumed)) 32 else 16) or
        (if (composer.changedReference(onDeleteMediaUploadItem)) 256 else 128) or
        (if (composer.changedReference(onFailedMediaUploadItem)) 2048 else 1024) or
        (if (composer.changedReference(onClearMediaUploadItems)) 16384 else 8192) or
        (if (composer.changedReference(uploadItems)) 131072 else 65536) or
        (if (composer.changedReference(uploadState)) 1048576 else 524288)
    // Each word must show the unchanged bit in every checked slot. 306783378 is that pattern over
    // ten slots for dirty and dirty1. dirty2 and dirty3 each leave one slot out of their masks,
    // and 599186 covers the seven slots of dirty4. Any single changed parameter breaks the match.
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x12492493) == 306783378 &&
        (dirty2 and 0x12492413) == 306783250 && (dirty3 and 0x12412493) == 306259090 &&
        (dirty4 and 0x92493) == 599186 && composer.canSkip()
    ) {
        composer.skipGroup()
    } else {
        composer.beginDefaults()
        // When bit 0 of changed is set and the defaults are still valid, the defaults group is
        // skipped. beginDefaults and finishDefaults stay paired either way.
        if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
            composer.skipGroup()
        }
        composer.finishDefaults()
        val context = composer.readLocal(LocalContext) as Context
        var scopeRef = composer.getRemembered()
        val empty = ComposerMarkers.empty
        if (scopeRef === empty) {
            // The coroutine scope is created once and reused. It is passed to the sheet, the top
            // bar, the bottom bar and the body, so all of their launches share it.
            scopeRef = Effects.createScope(kotlin.coroutines.g_2.d, composer)
            composer.setRemembered(scopeRef)
        }
        val coroutineScope = scopeRef as ScopeHandle
        // The keyboard controller may be null. dismissKeyboardAndLaunch handles that by skipping
        // the hide call.
        val keyboard = composer.readLocal(PlatformLocals.keyboard()) as KeyboardHandle?
        val rememberedState = StateRemembering.rememberState(composer)
        val inputService = composer.readLocal(PlatformLocals.inputService) as InputService
        val sheetInputs = emptyArray<Any>()
        composer.beginReplaceGroup(1612442850)
        var sheetInitRef = composer.getRemembered()
        if (sheetInitRef === empty) {
            sheetInitRef = InitialStateProvider(9)
            composer.setRemembered(sheetInitRef)
        }
        val sheetInit = sheetInitRef as Function0<*>
        composer.endReplaceGroup()
        // A saved flag that controls whether the bottom sheet is composed. It is read as a Boolean
        // further down, so the initializer must produce one.
        val showSheet = SaveableState.rememberSaved(sheetInputs, sheetInit, composer, 48) as MutableValue
        val resultContract = PickerContract(4)
        composer.beginReplaceGroup(1612448698)
        // The onSheetAction slot in dirty3 occupies bits 16 to 18, and 131072 is its changed
        // value. The forwarder is rebuilt only then.
        val resultChanged = if ((dirty3 and 0x70000) == 131072) 1 else 0
        var resultRef = composer.getRemembered()
        if (resultChanged != 0 || resultRef === empty) {
            resultRef = ResultForwarder(2, onSheetAction)
            composer.setRemembered(resultRef)
        }
        val onResult = resultRef as Function1<*, *>
        composer.endReplaceGroup()
        // The result launcher is passed to the top bar, which uses it together with onSheetAction.
        val resultLauncher = b0_2.P(resultContract, onResult, composer)
        val sheetModel = BottomSheets.rememberSheetModel(6, 2, composer, true)
        val densityLocal = PlatformLocals.density
        // ContentPadding is converted to pixels with the current density, so the same 40 gives
        // more pixels on a denser screen.
        val contentPaddingPx = (composer.readLocal(densityLocal) as ScreenDensity).toPixels(ContentPadding)
        val configuration = composer.readLocal(LocalConfiguration) as Configuration
        val largeFont: Boolean
        // Any scale above 1.0 counts as a large font. For example, 1.0 gives false and 1.15 gives
        // true.
        if (configuration.fontScale > 1.0f) {
            largeFont = true
        } else {
            largeFont = false
        }
        val landscape: Boolean
        // The value 2 is Configuration.ORIENTATION_LANDSCAPE, so portrait or undefined orientation
        // gives false.
        if (configuration.orientation == 2) {
            landscape = true
        } else {
            landscape = false
        }
        composer.beginReplaceGroup(1612488714)
        // dirty3 never carries caller flags, so its listState slot is 2 or 4. Since 2 xor 6 = 4
        // and 4 xor 6 = 2, neither value exceeds 4. changedValue is therefore never reached, and
        // the first part reduces to (dirty3 and 6) == 4. The (dirty2 and 0x1c00000) == 8388608
        // term is the changed onConversationScrolled slot.
        val scrollTrackerChanged =
            ((((dirty3 and 0xe) xor 6) > 4 && composer.changedValue(listState)) || (dirty3 and 6) == 4) or
                composer.changedFloat(contentPaddingPx) or ((dirty2 and 0x1c00000) == 8388608) or
                composer.changedBoolean(landscape) or composer.changedBoolean(largeFont)
        var scrollTrackerRef = composer.getRemembered()
        if (scrollTrackerChanged || scrollTrackerRef === empty) {
            // The tracker is rebuilt when the list state, the padding in pixels, the scroll
            // callback, the orientation or the font flag changes.
            scrollTrackerRef = ScrollTracker(listState, contentPaddingPx, onConversationScrolled, landscape, largeFont, null)
            composer.setRemembered(scrollTrackerRef)
        }
        val scrollTracking = scrollTrackerRef as Function2<*, *, *>
        composer.endReplaceGroup()
        // Keyed on the list state, the font flag and the orientation, so rotating the device or
        // changing the font scale restarts tracking with a fresh tracker.
        Effects.launchedEffectWithKeys(listState, largeFont, landscape, scrollTracking, composer)
        composer.beginReplaceGroup(1612517888)
        val sheetVisible = showSheet.value as Boolean
        val baseModifier = ModifierRoot.base
        // The sheet exists in composition only while the saved flag is true. When the flag is
        // false, nothing inside this branch runs.
        if (sheetVisible) {
            val sheetModifier = ModifierSizing.sized(baseModifier, ModifierSizing.fullSize)
            composer.beginReplaceGroup(159743073)
            val sheetColors = composer.readLocal(ThemeLocals.colors) as ThemeColors
            composer.endGroup(false)
            val sheetColor = sheetColors.surface.color
            composer.beginReplaceGroup(1612520922)
            // The dismiss action captures the scope and the showSheet state, and is rebuilt when
            // the scope reference or the flag's value changes.
            val sheetDismissChanged = composer.changedReference(coroutineScope) or composer.changedValue(showSheet)
            var sheetDismissRef = composer.getRemembered()
            if (sheetDismissChanged || sheetDismissRef === empty) {
                sheetDismissRef = ScopedStateAction(coroutineScope, showSheet, 2)
                composer.setRemembered(sheetDismissRef)
            }
            val onSheetDismiss = sheetDismissRef as Function0<*>
            composer.endReplaceGroup()
            // The sheet body receives showSheet, so content inside the sheet can close it through
            // the same saved flag.
            val sheetContent = SheetContent(uiState, coroutineScope, showSheet, onOpenLink, onStop, onSwipe, onRefresh)
            val sheetLambda = ComposableLambdas.remember(-1033192491, sheetContent, composer)
            BottomSheets.sheet(
                onSheetDismiss, sheetModifier, sheetModel, 0.0f, false, null, sheetColor, 0L, 0.0f, 0L, null,
                ConversationScreenSingletons.sheetHandle, null, sheetLambda, composer, 0, 3072, 6072,
            )
        }
        composer.endReplaceGroup()
        // A top-start box holds the scaffold. The node created below must be closed by finishNode
        // before the restart scope is finished.
        val boxPolicy = BoxPolicies.policy(Alignments.topStart, false)
        val keyHash = Effects.compositeKeyHash(composer).hashCode()
        val locals = composer.currentLocals()
        val boxModifier = ModifierMaterializer.materialize(baseModifier, composer)
        val nodeFactory = NodeSetters.factory()
        composer.beginNode()
        // A new node is created on the first pass and reused on later passes, so the update calls
        // below always act on the current node.
        if (composer.isInserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.reuseNode()
        }
        // Policy, locals, hash and modifier are written to the node in this fixed order on every
        // pass.
        Effects.applyUpdate(boxPolicy, NodeSetters.setPolicy(), composer)
        Effects.applyUpdate(locals, NodeSetters.setLocals(), composer)
        Effects.applyUpdate(keyHash, NodeSetters.setHash(), composer)
        Effects.applyHashUpdate(composer, NodeSetters.setHashUpdater())
        Effects.applyUpdate(boxModifier, NodeSetters.setModifier(), composer)
        val density = composer.readLocal(densityLocal) as ScreenDensity
        composer.beginReplaceGroup(159743073)
        val themeColors = composer.readLocal(ThemeLocals.colors) as ThemeColors
        composer.endGroup(false)
        // The caller's modifier gets the theme's surface colour as a rectangular background before
        // the content insets are added as padding.
        val backgroundModifier = BackgroundModifiers.withBackground(modifier, themeColors.surface.color, GraphicsKit.rectShape)
        val insetsCache: WeakHashMap<*, *> = InsetsHolder.cache
        // The scaffold gets four remembered slot lambdas: top bar, bottom bar, snackbar host and
        // body. Each slot is built from objects that capture the state and callbacks it needs, and
        // the shared scope, keyboard, remembered state and showSheet flag tie them together.
        ScaffoldLayout.layout(
            ModifierSizing.padded(backgroundModifier, Insets.current(composer).content),
            ComposableLambdas.remember(
                1266250852,
                TopBarSlot(
                    uiState, onBack, onTopBarClose, keyboard, coroutineScope, rememberedState, showSheet, onClose,
                    onAttachmentClick, onSelect, resultLauncher, context, onSheetAction,
                ),
                composer,
            ),
            ComposableLambdas.remember(
                -276824893,
                BottomBarSlot(
                    uiState, inputService, keyboard, onReactionClick, coroutineScope, listState, onRetry, onLoadMore,
                    showSheet, onNewConversationClicked, onOpen, onDismiss, rememberedState, onSelect, onTitleClick,
                    onScrollToTop, onZoom, events, recordingState, onStartVoiceRecording, onStopVoiceRecording,
                    onCancelVoiceRecording, onTranscribedTextConsumed, onDeleteMediaUploadItem,
                    onFailedMediaUploadItem, onClearMediaUploadItems,
                ),
                composer,
            ),
            ComposableLambdas.remember(-1819900638, HostContent(10, snackbarHostState), composer),
            null, 0, 0L, 0L, null,
            ComposableLambdas.remember(
                -1077832775,
                BodySlot(
                    uiState, onShare, uploadItems, uploadState, listState, onItemClick, onItemLongClick, onDrop,
                    onScroll, onFocus, onClose, onLinkClick, onTitleClick, onSheetClose, keyboard, coroutineScope,
                    rememberedState, showSheet, onSheetOpen, density, onJumpToBottomButtonClicked,
                ),
                composer,
            ),
            composer, 805309872, 496,
        )
        // Closes the node opened by beginNode. It runs only on the full path, which matches the
        // only place beginNode runs.
        composer.finishNode()
    }
    val restartScope = composer.finishRestartGroup()
    if (restartScope != null) {
        // Stores a restart object holding every argument and the three caller changed words.
        restartScope.updateScope(
            ConversationContentRestart(
                modifier, uiState, snackbarHostState, onItemClick, onItemLongClick, onReactionClick, onRetry, onSwipe,
                onRefresh, onLoadMore, onOpenLink, onDismiss, onOpen, onTopBarClose, onBack, onShare,
                onNewConversationClicked, onDrop, onScroll, onZoom, onFocus, onClose, onSourceClick,
                onAttachmentClick, onLinkClick, onStop, onSelect, onConversationScrolled, onJumpToBottomButtonClicked,
                onTitleClick, listState, onScrollToTop, onSheetClose, onSheetOpen, events, onSheetAction,
                composerBarState, recordingState, onStartVoiceRecording, onStopVoiceRecording, onCancelVoiceRecording,
                onTranscribedTextConsumed, onDeleteMediaUploadItem, onFailedMediaUploadItem, onClearMediaUploadItems,
                uploadItems, uploadState, changed, changed1, changed2,
            ),
        )
    }
}

/**
 * Launches a StateUpdateTask bound to the given state in the given scope and returns at once
 * without waiting for the task.
 */
fun launchStateTask(scope: ScopeHandle, state: MutableValue) {
    Launching.launch(scope, null, null, StateUpdateTask(state, null, 1), 3)
}

/**
 * Hides the keyboard when one is present, then launches a task bound to both states.
 */
fun dismissKeyboardAndLaunch(
    keyboardController: KeyboardHandle?,
    scope: ScopeHandle,
    first: MutableValue,
    second: MutableValue,
) {
    // A non-null controller must be a DefaultKeyboardHandle; any other KeyboardHandle makes the
    // cast throw before anything is launched.
    if (keyboardController != null) {
        (keyboardController as DefaultKeyboardHandle).hide()
    }
    // The launch happens whether or not a keyboard was hidden, so a null controller only skips the
    // hide step.
    Launching.launch(scope, null, null, StatePairTask(first, second, null, 9), 3)
}

/**
 * Shows the snackbar that matches a connection state. An idle state shows nothing, a disconnected
 * state shows an indefinite notice, and a connected state shows a long notice and then calls
 * onRetry.
 */
suspend fun showConnectionSnackbar(
    connectionState: ConnectionState,
    hostState: SnackbarController,
    context: Context,
    onRetry: ConversationAction,
) {
    // Idle returns before any string is looked up, so neither the snackbar nor onRetry is touched.
    if (connectionState == ConnectionStates.idle) {
        return
    }
    if (connectionState == ConnectionStates.disconnected) {
        val message = context.getString(R.string.intercom_no_network_connection)
        // Indefinite duration keeps the no-network message up until it is dismissed, and onRetry
        // is not called on this path.
        hostState.showSnackbar(message, duration = SnackbarLength.Indefinite)
        return
    }
    // Only the three known states are handled. Any other value throws
    // NoWhenBranchMatchedException.
    if (connectionState != ConnectionStates.connected) {
        throw NoWhenBranchMatchedException()
    }
    val message = context.getString(R.string.intercom_connected)
    // Locale.ROOT keeps the uppercase mapping independent of the device language. For example, a
    // Turkish locale would map a lowercase i to a dotted capital İ.
    val actionLabel = context.getString(R.string.intercom_dismiss).uppercase(Locale.ROOT)
    hostState.showSnackbar(message, actionLabel, duration = SnackbarLength.Long)
    // Called only after showSnackbar returns, so onRetry runs after the connected snackbar has
    // finished.
    onRetry.invoke()
}
