/*
 * Packages every argument of ConversationScreenKt.ConversationContent, plus three int values, into
 * one Function2 so that the call can be repeated later with only a composer. Nothing is computed
 * when the object is built, because the constructor only stores references. Each invoke casts its
 * first argument to r1.m_2 and runs the three ints through r1.g_2.H. It then forwards the stored
 * references, the composer and the three results to ConversationContent and returns Unit.
 */
package app.conversation3;

import conversation.state.ConversationState;
import conversation.state.VoiceTranscriptionState;

import hk0.b1_2;
import hk0.n1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui2.ef_2;

/**
 * All fields are final and set once, so every invoke forwards the same references; changing any of
 * them needs a new instance.
 */
public final class ContentLambda implements Function2 {
    public final h2.s_2 modifier;
    public final ConversationState state;
    public final ef_2 scope;
    public final Function1 onChange;
    public final Function1 onDismiss;
    public final Function2 onBind;
    public final Function1 onAction;
    public final Function1 onSelect;
    public final Function1 onLongPress;
    public final Function0 onRetry;
    public final Function1 onRender;
    public final Function0 onStart;
    public final Function0 onStop;
    public final Function0 onReset;
    public final Function0 onFinish;
    public final Function0 onPause;
    public final Function0 onResume;
    public final Function1 onDrag;
    public final Function1 onDrop;
    public final Function0 onCancel;
    public final Function1 onScroll;
    public final Function0 onZoom;
    public final Function1 onRotate;
    public final Function1 onPan;
    public final Function1 onHover;
    public final Function1 onFocus;
    public final Function1 onBlur;
    public final Function1 onMeasure;
    public final Function1 onLayout;
    public final Function1 onDraw;
    public final m0.u_2 navigator;
    public final Function0 onSubmit;
    public final Function2 onValidate;
    public final Function0 onClear;
    public final b1_2 dispatcher;
    public final Function2 onCommit;
    public final VoiceTranscriptionState voiceTranscription;
    public final n1_2 colors;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function0 onShare;
    public final Function0 onEdit;
    public final Function1 onDelete;
    public final Function1 onSearch;
    public final Function0 onRefresh;
    public final n1_2 titleState;
    public final n1_2 subtitleState;
    /**
     * flags, mask and changed are stored raw; invoke passes each through r1.g_2.H, and flags also
     * gets its lowest bit set first.
     */
    public final int flags;
    public final int mask;
    public final int changed;

    /**
     * Parameters are stored in the order invoke later passes them to ConversationContent, so
     * adding, removing or reordering one means changing the constructor, its callers and the
     * forwarding call together.
     */
    public ContentLambda(h2.s_2 modifier, ConversationState state, ef_2 scope, Function1 onChange, Function1 onDismiss,
            Function2 onBind, Function1 onAction, Function1 onSelect, Function1 onLongPress, Function0 onRetry,
            Function1 onRender, Function0 onStart, Function0 onStop, Function0 onReset, Function0 onFinish,
            Function0 onPause, Function0 onResume, Function1 onDrag, Function1 onDrop, Function0 onCancel,
            Function1 onScroll, Function0 onZoom, Function1 onRotate, Function1 onPan, Function1 onHover,
            Function1 onFocus, Function1 onBlur, Function1 onMeasure, Function1 onLayout, Function1 onDraw,
            m0.u_2 navigator, Function0 onSubmit, Function2 onValidate, Function0 onClear, b1_2 dispatcher,
            Function2 onCommit, VoiceTranscriptionState voiceTranscription, n1_2 colors, Function0 onOpen,
            Function0 onClose, Function0 onShare, Function0 onEdit, Function1 onDelete, Function1 onSearch,
            Function0 onRefresh, n1_2 titleState, n1_2 subtitleState, int flags, int mask, int changed) {
        this.modifier = modifier;
        this.state = state;
        this.scope = scope;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.onBind = onBind;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.onLongPress = onLongPress;
        this.onRetry = onRetry;
        this.onRender = onRender;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onReset = onReset;
        this.onFinish = onFinish;
        this.onPause = onPause;
        this.onResume = onResume;
        this.onDrag = onDrag;
        this.onDrop = onDrop;
        this.onCancel = onCancel;
        this.onScroll = onScroll;
        this.onZoom = onZoom;
        this.onRotate = onRotate;
        this.onPan = onPan;
        this.onHover = onHover;
        this.onFocus = onFocus;
        this.onBlur = onBlur;
        this.onMeasure = onMeasure;
        this.onLayout = onLayout;
        this.onDraw = onDraw;
        this.navigator = navigator;
        this.onSubmit = onSubmit;
        this.onValidate = onValidate;
        this.onClear = onClear;
        this.dispatcher = dispatcher;
        this.onCommit = onCommit;
        this.voiceTranscription = voiceTranscription;
        this.colors = colors;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onShare = onShare;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onSearch = onSearch;
        this.onRefresh = onRefresh;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.flags = flags;
        this.mask = mask;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // o must be an r1.m_2; any other type throws ClassCastException here, before anything is
        // forwarded.
        r1.m_2 composer = (r1.m_2) o;
        ((Integer) o1).getClass();
        // Setting bit 0 before H means a flags of 4 reaches H as 5, and a flags of 5 stays 5; mask
        // and changed go to H unchanged.
        int flagsValue = r1.g_2.H(flags | 1);
        int maskValue = r1.g_2.H(mask);
        int changedValue = r1.g_2.H(changed);
        // The composer and the three H results come last, after the stored references in
        // constructor order.
        ConversationScreenKt.ConversationContent(modifier, state, scope, onChange, onDismiss, onBind, onAction,
                onSelect, onLongPress, onRetry, onRender, onStart, onStop, onReset, onFinish, onPause, onResume,
                onDrag, onDrop, onCancel, onScroll, onZoom, onRotate, onPan, onHover, onFocus, onBlur, onMeasure,
                onLayout, onDraw, navigator, onSubmit, onValidate, onClear, dispatcher, onCommit, voiceTranscription,
                colors, onOpen, onClose, onShare, onEdit, onDelete, onSearch, onRefresh, titleState, subtitleState,
                composer, flagsValue, maskValue, changedValue);
        // Returns Unit whatever ConversationContent did, so callers get no result from the call.
        return Unit.INSTANCE;
    }
}
