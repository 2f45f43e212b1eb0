/*
 * Takes a composer and an int as a Function2 and calls ChatScreen for a conversation, but only
 * when the state is a LoadedConversationState; any other state leads to no call. It builds a fixed
 * modifier, then remembers three callbacks through the composer. Each callback is rebuilt only
 * when one of its listed inputs reports a change or P() returns the r1.l_2.a sentinel. Those
 * callbacks take the place of $style, $mode and the search fields in the ChatScreen call. The
 * other stored callbacks pass straight through with the loaded content and voice transcription.
 */
package app.conversation3;

import app.block.render.ScreenAction;
import app.chat.screen.ChatScreenKt;

import conversation.state.ChatContent;
import conversation.state.ConversationState;
import conversation.state.LoadedConversationState;
import conversation.state.VoiceTranscriptionState;

import kotlinx.coroutines.CoroutineScope;

import hk0.b1_2;
import hk0.n1_2;

import app.callbacks.q2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import o2.d0_2;

import r1.h0_2;
import r1.z0_2;

public final class ContentLayout implements Function2 {
        public final ConversationState $state;
        public final m2.n $focus;
        public final q2_2 $onComplete;
        public final Function2 $style;
        public final CoroutineScope $onSearch;
        public final m0.u_2 $itemBuilder;
        public final Function1 $clicked;
        public final Function0 $mode;
        public final z0_2 $isCreateMode;
        public final Function0 $exitSelectionMode;
        public final Function0 $cancelSearch;
        public final Function0 $exitSearch;
        public final z0_2 $isDirty;
        public final Function1 $showEditActivity;
        public final Function1 $commit;
        public final Function0 $execute;
        public final Function0 $save;
        public final b1_2 $confirm;
        public final n1_2 $contract;
        public final Function0 $cancel;
        public final Function0 $refresh;
        public final Function0 $onLongClick;
        public final Function0 $exit;
        public final Function1 $dismiss;
        public final Function1 $onError;
        public final Function0 $viewport;

        public ContentLayout(ConversationState $state, m2.n $focus, q2_2 $onComplete, Function2 $style,
                CoroutineScope $onSearch, m0.u_2 $itemBuilder, Function1 $clicked, Function0 $mode, z0_2 $isCreateMode,
                Function0 $exitSelectionMode, Function0 $cancelSearch, Function0 $exitSearch, z0_2 $isDirty,
                Function1 $showEditActivity, Function1 $commit, Function0 $execute, Function0 $save,
                b1_2 $confirm, n1_2 $contract, Function0 $cancel, Function0 $refresh, Function0 $onLongClick,
                Function0 $exit, Function1 $dismiss, Function1 $onError, Function0 $viewport) {
            this.$state = $state;
            this.$focus = $focus;
            this.$onComplete = $onComplete;
            this.$style = $style;
            this.$onSearch = $onSearch;
            this.$itemBuilder = $itemBuilder;
            this.$clicked = $clicked;
            this.$mode = $mode;
            this.$isCreateMode = $isCreateMode;
            this.$exitSelectionMode = $exitSelectionMode;
            this.$cancelSearch = $cancelSearch;
            this.$exitSearch = $exitSearch;
            this.$isDirty = $isDirty;
            this.$showEditActivity = $showEditActivity;
            this.$commit = $commit;
            this.$execute = $execute;
            this.$save = $save;
            this.$confirm = $confirm;
            this.$contract = $contract;
            this.$cancel = $cancel;
            this.$refresh = $refresh;
            this.$onLongClick = $onLongClick;
            this.$exit = $exit;
            this.$dismiss = $dismiss;
            this.$onError = $onError;
            this.$viewport = $viewport;
        }

        @Override
        public final Object invoke(Object obj, Object p1) {
            r1.m_2 composer = (r1.m_2) obj;
            h0_2 current;
            // Low two bits of 2 together with E() returning true means only V() runs, so
            // ChatScreen is not called on that pass even for a loaded state.
            if ((((Number) p1).intValue() & 3) == 2 && (current = (h0_2) composer).E()) {
                current.V();
            } else {
                ConversationState state = this.$state;
                // A state of any other subtype falls through with no b0 or ChatScreen call and
                // still returns Unit.
                if (state instanceof LoadedConversationState) {
                    // The modifier is built from fixed values only, so it is the same on every
                    // pass.
                    h2.s_2 modifier = b0.p_2.f(k0.c_2.M(h2.p_2.d, k0.c_2.h), o2.t_2.i, d0_2.b);
                    LoadedConversationState loaded = (LoadedConversationState) state;
                    ChatContent content = loaded.content;
                    // A fixed height passed to ChatScreen; it is not read from the state.
                    float height = 56;
                    VoiceTranscriptionState voiceTranscription = loaded.voiceTranscription;
                    h0_2 composerImpl = (h0_2) composer;
                    composerImpl.b0(-554745521);
                    boolean focusChanged = composerImpl.h(this.$focus);
                    q2_2 onComplete = this.$onComplete;
                    // The style callback is keyed on five inputs: $focus and $onSearch through h,
                    // the rest through f, all joined with | so every check runs.
                    boolean styleChanged = focusChanged | composerImpl.f(onComplete) | composerImpl.f(this.$style);
                    CoroutineScope onSearch = this.$onSearch;
                    boolean styleInputsChanged = styleChanged | composerImpl.h(onSearch)
                            | composerImpl.f(this.$itemBuilder);
                    Object rememberedStyle = composerImpl.P();
                    r1.d_2 empty = r1.l_2.a;
                    if (styleInputsChanged || rememberedStyle == empty) {
                        // a1.d0_2 receives the same five inputs it is keyed on, plus a trailing 5.
                        a1.d0_2 styleLambda = new a1.d0_2(this.$focus, this.$onComplete, this.$style, this.$onSearch,
                                this.$itemBuilder, 5);
                        composerImpl.m0(styleLambda);
                        rememberedStyle = styleLambda;
                    }
                    // Each remembered value is cast back to its function type, whether it came
                    // from P() or was just stored through m0.
                    Function2 style = (Function2) rememberedStyle;
                    composerImpl.p(false);
                    composerImpl.b0(-554701887);
                    Function0 mode = this.$mode;
                    // The mode callback is keyed on $mode, $onSearch and $isCreateMode, and b2.b_2
                    // below takes those three with a trailing 14.
                    boolean modeChanged = composerImpl.f(mode) | composerImpl.h(onSearch);
                    z0_2 isCreateMode = this.$isCreateMode;
                    boolean modeInputsChanged = modeChanged | composerImpl.f(isCreateMode);
                    Object rememberedMode = composerImpl.P();
                    if (modeInputsChanged || rememberedMode == empty) {
                        rememberedMode = new b2.b_2(mode, onSearch, isCreateMode, 14);
                        composerImpl.m0(rememberedMode);
                    }
                    Function0 onMode = (Function0) rememberedMode;
                    composerImpl.p(false);
                    composerImpl.b0(-554716181);
                    // The search callback has seven keys: state, $cancelSearch, $exitSearch,
                    // $onComplete, $onSearch, $isDirty and $isCreateMode. Any new input must be
                    // added here and to ScreenAction together.
                    boolean searchChanged = composerImpl.h(state) | composerImpl.f(this.$cancelSearch)
                            | composerImpl.f(this.$exitSearch) | composerImpl.f(onComplete)
                            | composerImpl.h(onSearch);
                    z0_2 isDirty = this.$isDirty;
                    boolean searchInputsChanged = searchChanged | composerImpl.f(isDirty)
                            | composerImpl.f(isCreateMode);
                    Object rememberedSearch = composerImpl.P();
                    if (searchInputsChanged || rememberedSearch == empty) {
                        // ScreenAction takes isCreateMode before isDirty, the reverse of the key
                        // order above; keep the argument order as it is when editing.
                        rememberedSearch = new ScreenAction(this.$state, this.$cancelSearch, this.$exitSearch,
                                this.$onComplete, this.$onSearch, isCreateMode, isDirty, 1);
                        composerImpl.m0(rememberedSearch);
                    }
                    Function0 onSearchAction = (Function0) rememberedSearch;
                    composerImpl.p(false);
                    Function0 viewport = this.$viewport;
                    // ChatScreen gets the remembered style, onMode and onSearchAction instead of
                    // $style, $mode and the search fields. $exitSelectionMode and the later
                    // callbacks pass through unremembered, and the final int is passed as given.
                    ChatScreenKt.ChatScreen(modifier, content, style, this.$clicked, onMode, this.$exitSelectionMode,
                            onSearchAction, this.$showEditActivity, height, this.$commit, this.$execute, this.$save,
                            this.$confirm, voiceTranscription, this.$contract, this.$cancel, this.$refresh,
                            this.$onLongClick, this.$exit, this.$dismiss, this.$onError, viewport, composer,
                            100663296);
                }
            }
            // Returns Unit whether the pass was skipped, the state was not loaded, or ChatScreen
            // was called.
            return Unit.INSTANCE;
        }
    }
