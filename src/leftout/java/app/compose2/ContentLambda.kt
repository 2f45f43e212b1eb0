/*
 * Renders one of six composable pieces chosen by kind: a conversation or ticket row from a paging
 * list, the help-center host screen, a screen wired to many navigation callbacks and a lifecycle
 * view model, a single block, a pager page, or the collections and single-collection screens. The
 * constructor captures three untyped values whose meaning depends on kind, and invoke casts them
 * along with its own four arguments; the third argument is always the composer. Each branch wraps
 * every callback in a replace group and reads it back with rememberedValue. It rebuilds the
 * callback only when its inputs changed or the slot still holds the empty marker, so one lambda
 * instance survives recompositions.
 */
package app.compose2

import activity.LocalBackDispatcherOwner
import activity.SuspendEffectLambda
import android.content.Context
import android.os.BaseBundle
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import blocks.BlockRenderData
import blocks.BlockRenderer
import com.lorreria.lorreria.R
import com.google.firebase.messaging.c0_2
import component.HostActivity
import app.dispatch3.ComposableLambdas
import conversationlist.ConversationItems
import conversationstate.ConversationItemState
import coroutines.LaunchScope
import divider.Dividers
import foundation.Clickables
import foundation.PageSelectCallback
import functions.QuadFunction
import helpcenter.HelpCenterViewModel
import helpcenterscreens.ArticleOpener
import helpcenterscreens.CollectionScreen
import helpcenterscreens.CollectionsScreen
import helpcenterui.HelpCenterScreenLambda
import app.injector.Injector
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.blocks.messengercard.a_2
import io.intercom.android.sdk.models.Conversation
import io.intercom.android.sdk.models.Ticket
import layout.PaddingValuesImpl
import layout.Paddings
import layout.Sizes
import lifecyclecompose.LocalLifecycle
import lifecyclescreen.LifecycleViewModel
import navactions.NavAction
import navactions.NavCallback
import navactions.ScreenArgs
import navigation.BackStackEntry
import navigation.NavHostController
import pageitems.PageItem
import pager.PagerState
import pages.PagesState
import pageviews.PageViews
import paging.PagingItems
import runtime.Composer
import runtime.ComposerImpl
import runtime.ComposerMarkers
import runtime.Effects
import runtime.MutableIntState
import runtime.MutableState
import runtime.SnapshotIntState
import scopeactions.ScopedAction
import screens.ScreenContent
import shapes.BlockShape
import ticketmapping.TicketMapper
import ticketrow.TicketRows
import ui.EmptyModifier
import viewmodelcompose.LocalStoreOwner
import viewmodels.ViewModelFactory

// Composable content lambda; [kind] selects which screen or list item it renders.
class ContentLambda(
    val source: Any?,
    val callbacks: Any?,
    val state: Any?,
    val kind: Int,
) : QuadFunction {
    /**
     * The four arguments vary by kind. Kinds 0 and 4 take an index second and change flags fourth.
     * Kind 1 and the final branch take a back stack entry second. Kind 3 takes a block first and a
     * shape second. The first argument is read only by kind 3, and kinds 2 and 5 use nothing but
     * the composer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        // Every branch compares remembered values by identity against this marker to find a slot
        // that holds nothing yet and must be filled.
        val emptyKey = ComposerMarkers.EMPTY
        when (kind) {
            0 -> {
                val index = (second as Number).toInt()
                val composer = third as Composer
                val changed = (fourth as Number).toInt()
                // When the caller left the index bits (0x30) unset, they are filled in here: 32
                // when changedInt reports that the index differs from last time, and 16 when it
                // matches.
                val dirty = if ((changed and 0x30) == 0) {
                    changed or (if ((composer as ComposerImpl).changedInt(index)) 32 else 16)
                } else {
                    changed
                }
                // Skipping needs bits 128 and 16 set, bit 1 clear, and a composer that allows
                // skipping. For example, changed 128 with an unchanged index gives dirty 144,
                // which skips. A changed index gives 160, which masks to 128, fails the test and
                // renders.
                if ((dirty and 0x91) == 144 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // A null item renders nothing at all, not even the divider below.
                    val conversation = (source as PagingItems).get(index) as Conversation?
                    if (conversation != null) {
                        val switching = callbacks as a_2
                        val map = state as Map<Any?, Any?>
                        // Conversations that carry a ticket get a ticket row. All others get a
                        // conversation item with their own state looked up in the map.
                        val ticket: Ticket? = conversation.ticket
                        val modifier = EmptyModifier.INSTANCE
                        if (ticket != null) {
                            val impl = composer as ComposerImpl
                            impl.startReplaceGroup(-1068649010)
                            val fill = Sizes.fillMaxWidth(modifier, 1.0f)
                            impl.startReplaceGroup(796817636)
                            // The click handler is rebuilt when either the callbacks object or the
                            // conversation changes. ConversationClick gets kind 0 here and kind 1
                            // in the conversation branch.
                            val invalid = impl.changedInstance(switching) or impl.changed(conversation)
                            var clickValue = impl.rememberedValue()
                            if (invalid || clickValue === emptyKey) {
                                clickValue = ConversationClick(switching, conversation, 0)
                                impl.updateRememberedValue(clickValue)
                            }
                            val onClick = clickValue as Function0<Unit>
                            impl.end(false)
                            val clicked = Clickables.clickable(fill, false, null, onClick, 15)
                            val ticketStyle = TicketMapper.toTicketState(conversation.ticket)
                            val f1 = 20f
                            val f2 = 16f
                            // ticketRow gets the clickable full-width modifier, the mapped ticket
                            // state, and padding of 20 in the first and third positions and 16 in
                            // the second and fourth. It also gets an unread flag that is true
                            // whenever isRead is false.
                            TicketRows.ticketRow(
                                clicked,
                                ticketStyle,
                                PaddingValuesImpl(f1, f2, f1, f2),
                                !conversation.isRead,
                                composer,
                                384,
                                0,
                            )
                            impl.end(false)
                        } else {
                            val impl = composer as ComposerImpl
                            impl.startReplaceGroup(-1068147058)
                            val fill = Sizes.fillMaxWidth(modifier, 1.0f)
                            // A conversation with no entry in the map passes a null state to
                            // conversationItem.
                            val conversationState = map[conversation.id] as ConversationItemState?
                            val f1 = 20f
                            val f2 = 16f
                            val padding = PaddingValuesImpl(f1, f2, f1, f2)
                            impl.startReplaceGroup(796839972)
                            val invalid = impl.changedInstance(switching) or impl.changed(conversation)
                            var clickValue = impl.rememberedValue()
                            if (invalid || clickValue === emptyKey) {
                                clickValue = ConversationClick(switching, conversation, 1)
                                impl.updateRememberedValue(clickValue)
                            }
                            val onClick = clickValue as Function0<Unit>
                            impl.end(false)
                            ConversationItems.conversationItem(
                                conversation,
                                fill,
                                conversationState,
                                padding,
                                false,
                                onClick,
                                composer,
                                3120,
                                16,
                            )
                            impl.end(false)
                        }
                        // The divider follows whichever row was drawn, inset through
                        // paddingDefault with 20 and 0.
                        Dividers.divider(6, 0, Paddings.paddingDefault(modifier, 20f, 0.0f, 2), composer)
                    }
                }
            }

            1 -> {
                val destination = second as BackStackEntry
                val composer = third as Composer
                val owner = source as HostActivity

                // Missing arguments, or a bundle without the flag, leave
                // isLaunchedProgrammatically false.
                val bundle: BaseBundle? = destination.holder.getArguments()
                val isLaunchedProgrammatically = bundle?.getBoolean("isLaunchedProgrammatically") ?: false
                val helpCenterApi = Injector.get().getHelpCenterApi()
                // The view model is obtained from the host activity's own store and default
                // creation extras, with a kind 3 factory holding the help-center API. The lookup
                // key is the fixed default-key prefix joined to the qualified class name.
                val factory = ViewModelFactory(3, helpCenterApi)
                val store = owner.viewModelStore
                val extras = owner.defaultViewModelCreationExtras
                val provider = c0_2(store, factory, extras)
                val modelClass = HelpCenterViewModel::class.java.kotlin
                // qualifiedName is null for local and anonymous classes, and that case throws here
                // before any lookup.
                val className = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                val viewModel = provider.Y(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className,
                    modelClass,
                ) as HelpCenterViewModel

                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-102146289)
                val navController = callbacks as NavHostController
                // The icon state is remembered with no inputs, so the starting icon is chosen
                // once, on first composition, from the back stack and launch flag at that moment.
                // Later back stack changes do not repeat the choice. The resulting mutable state
                // is handed to the screen lambda.
                var iconValue = impl.rememberedValue()
                if (iconValue === emptyKey) {
                    // With no previous entry, the first literal is chosen. With a previous entry
                    // and a programmatic launch, the second literal is chosen. Otherwise the back
                    // icon resource is used. The back stack check takes precedence over the flag.
                    val initial = if (navController.getPreviousBackStackEntry() == null) {
                        2131231049
                    } else if (isLaunchedProgrammatically) {
                        2131231048
                    } else {
                        R.drawable.intercom_ic_back
                    }
                    iconValue = SnapshotIntState(initial)
                    impl.updateRememberedValue(iconValue)
                }
                val iconState = iconValue as MutableIntState
                impl.end(false)
                // The host activity is provided through LocalBackDispatcherOwner around the
                // help-center screen lambda. That lambda also receives the view model, screen
                // args, nav controller, owner and icon state.
                Effects.provideLocal(
                    LocalBackDispatcherOwner.INSTANCE.provides(owner),
                    ComposableLambdas.rememberComposableLambda(
                        -1743507320,
                        HelpCenterScreenLambda(viewModel, state as ScreenArgs, navController, owner, iconState, 1),
                        composer,
                    ),
                    composer,
                    56,
                )
                impl.startReplaceGroup(-102098024)
                // The effect lambda has no invalidation inputs, so it is created once and the same
                // instance goes to launchedEffect on every pass.
                var effectValue = impl.rememberedValue()
                if (effectValue === emptyKey) {
                    effectValue = SuspendEffectLambda(2, null, 3)
                    impl.updateRememberedValue(effectValue)
                }
                val effect = effectValue as Function2<Any?, Any?, Any?>
                impl.end(false)
                Effects.launchedEffect("", effect, composer)
            }

            2 -> {
                val composer = third as Composer

                val b0Value = state as LaunchScope
                // The activity serves as the store owner when LocalStoreOwner has no current
                // value, and it is also captured by the scoped action further down.
                val activityOwner: ViewModelStoreOwner = source as HostActivity
                val navController = callbacks as NavHostController

                val store = LocalLifecycle.LOCAL_LIFECYCLE_OWNER
                val impl = composer as ComposerImpl
                val owner = impl.consume(store) as LifecycleOwner
                val storeOwner = LocalStoreOwner.current(composer) ?: activityOwner
                val lifecycle = owner.lifecycle
                // The factory carries the lifecycle of the composition's local lifecycle owner,
                // while the store comes from the nearest store owner. The extras fall back to
                // CreationExtras.Empty when that owner provides no defaults.
                val factory = ViewModelFactory(4, lifecycle)
                val vmStore = storeOwner.viewModelStore
                val defaultExtras: CreationExtras =
                    if (storeOwner is HasDefaultViewModelProviderFactory) {
                        storeOwner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                val provider = c0_2(vmStore, factory, defaultExtras)
                val modelClass = LifecycleViewModel::class.java.kotlin
                val className = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                val headerModel = provider.Y(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className,
                    modelClass,
                ) as LifecycleViewModel

                impl.startReplaceGroup(940847052)
                // Each navigation callback below follows one pattern: it is rebuilt only when
                // navController changes or its slot is empty. The number passed to NavAction or
                // NavCallback is the only thing that tells them apart, so each number must stay
                // paired with its position in the call to show.
                val backInvalid = impl.changed(navController)
                var backValue = impl.rememberedValue()
                if (backInvalid || backValue === emptyKey) {
                    backValue = NavAction(navController, 1)
                    impl.updateRememberedValue(backValue)
                }
                val onBack = backValue as Function0<Unit>
                impl.end(false)

                impl.startReplaceGroup(940864202)
                val nextInvalid = impl.changed(navController)
                var nextValue = impl.rememberedValue()
                if (nextInvalid || nextValue === emptyKey) {
                    nextValue = NavAction(navController, 2)
                    impl.updateRememberedValue(nextValue)
                }
                val onNext = nextValue as Function0<Unit>
                impl.end(false)

                impl.startReplaceGroup(940881295)
                val skipInvalid = impl.changed(navController)
                var skipValue = impl.rememberedValue()
                if (skipInvalid || skipValue === emptyKey) {
                    skipValue = NavAction(navController, 3)
                    impl.updateRememberedValue(skipValue)
                }
                val onSkip = skipValue as Function0<Unit>
                impl.end(false)

                impl.startReplaceGroup(940895775)
                val selectInvalid = impl.changed(navController)
                var selectValue = impl.rememberedValue()
                if (selectInvalid || selectValue === emptyKey) {
                    selectValue = NavCallback(navController, 1)
                    impl.updateRememberedValue(selectValue)
                }
                val onSelect = selectValue as Function1<Any?, Unit>
                impl.end(false)

                impl.startReplaceGroup(940913359)
                val doneInvalid = impl.changed(navController)
                var doneValue = impl.rememberedValue()
                if (doneInvalid || doneValue === emptyKey) {
                    doneValue = NavAction(navController, 4)
                    impl.updateRememberedValue(doneValue)
                }
                val onDone = doneValue as Function0<Unit>
                impl.end(false)

                impl.startReplaceGroup(940921059)
                val closeInvalid = impl.changed(navController)
                var closeValue = impl.rememberedValue()
                if (closeInvalid || closeValue === emptyKey) {
                    closeValue = NavAction(navController, 5)
                    impl.updateRememberedValue(closeValue)
                }
                val onClose = closeValue as Function0<Unit>
                impl.end(false)

                impl.startReplaceGroup(940960995)
                val retryInvalid = impl.changed(navController)
                var retryValue = impl.rememberedValue()
                if (retryInvalid || retryValue === emptyKey) {
                    retryValue = NavCallback(navController, 2)
                    impl.updateRememberedValue(retryValue)
                }
                val onRetry = retryValue as Function1<Any?, Unit>
                impl.end(false)

                impl.startReplaceGroup(940942534)
                val linkInvalid = impl.changed(navController)
                var linkValue = impl.rememberedValue()
                if (linkInvalid || linkValue === emptyKey) {
                    linkValue = NavAction(navController, 6)
                    impl.updateRememberedValue(linkValue)
                }
                val onLink = linkValue as Function0<Unit>
                impl.end(false)

                impl.startReplaceGroup(940957321)
                val emailInvalid = impl.changed(navController)
                var emailValue = impl.rememberedValue()
                if (emailInvalid || emailValue === emptyKey) {
                    emailValue = NavCallback(navController, 3)
                    impl.updateRememberedValue(emailValue)
                }
                val onEmail = emailValue as Function1<Any?, Unit>
                impl.end(false)

                impl.startReplaceGroup(940937500)
                // Unlike the others, this action depends on the launch scope and the activity
                // rather than the nav controller, and it is rebuilt when either of them changes.
                val actionInvalid = impl.changed(b0Value) or impl.changed(activityOwner)
                var actionValue = impl.rememberedValue()
                if (actionInvalid || actionValue === emptyKey) {
                    actionValue = ScopedAction(b0Value, 8, activityOwner)
                    impl.updateRememberedValue(actionValue)
                }
                val onAction = actionValue as Function0<Unit>
                impl.end(false)

                impl.startReplaceGroup(940976796)
                val dismissInvalid = impl.changed(navController)
                var dismissValue = impl.rememberedValue()
                if (dismissInvalid || dismissValue === emptyKey) {
                    dismissValue = NavCallback(navController, 0)
                    impl.updateRememberedValue(dismissValue)
                }
                val onDismiss = dismissValue as Function1<Any?, Unit>
                impl.end(false)

                // show receives the callbacks by position, and most of them share a function type.
                // Reordering these arguments would therefore compile and silently attach handlers
                // to the wrong parameters.
                ScreenContent.show(
                    headerModel,
                    onBack,
                    onNext,
                    onSkip,
                    onSelect,
                    onDone,
                    onClose,
                    onRetry,
                    onLink,
                    onEmail,
                    onAction,
                    onDismiss,
                    composer,
                    0,
                )
                impl.startReplaceGroup(940986683)
                // As in kind 1, this effect is created once, with kind 4, and the same instance is
                // reused afterwards.
                var effectValue = impl.rememberedValue()
                if (effectValue === emptyKey) {
                    effectValue = SuspendEffectLambda(2, null, 4)
                    impl.updateRememberedValue(effectValue)
                }
                val effect = effectValue as Function2<Any?, Any?, Any?>
                impl.end(false)
                Effects.launchedEffect("", effect, composer)
            }

            3 -> {
                val block = first as Block
                val shape = second as BlockShape
                val composer = third as Composer
                val changed = (fourth as Number).toInt()
                // This branch forwards directly to renderBlock. The flags keep bits 1 to 3 of
                // changed in place and shift bits 4 to 6 up by 9 into bits 13 to 15. For example,
                // changed 18 becomes 2 or 8192, which is 8194.
                BlockRenderer.renderBlock(
                    block,
                    source as BlockRenderData,
                    callbacks as Function0<Unit>,
                    state as Function1<Any?, Unit>,
                    shape,
                    composer,
                    (changed and 0xe) or ((changed shl 9) and 0xe000),
                    0,
                )
            }

            4 -> {
                val page = (second as Number).toInt()
                val composer = third as Composer
                val changed = (fourth as Number).toInt()

                val item = (source as PagesState).pages[page] as PageItem
                val binder = callbacks as PagerState
                // A page counts as selected when its index equals the pager's current page value.
                // For example, with current page 2, page 2 is selected and page 1 is not.
                val selected = page == (binder.scrollPosition.currentPage as SnapshotIntState).getIntValue()
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(714514166)
                // The page-select callback depends on the page index and the pager state instance,
                // and both feed this invalidation test.
                val invalid = (((changed and 0x70) xor 0x30) > 32 && impl.changedInt(page) ||
                    (changed and 0x30) == 32) or impl.changedInstance(binder)
                val selectedState = state as MutableState
                var pageValue = impl.rememberedValue()
                if (invalid || pageValue === emptyKey) {
                    pageValue = PageSelectCallback(page, binder, selectedState)
                    impl.updateRememberedValue(pageValue)
                }
                val onPage = pageValue as Function1<Any?, Unit>
                impl.end(false)
                // The page item, the selection flag and the remembered callback go to pageView
                // with fixed flags of 6.
                PageViews.pageView(item, selected, onPage, composer, 6)
            }

            5 -> {
                val composer = third as Composer

                // Here source, callbacks and state hold the view model, the collection list and
                // the nav controller. The two NavCallback kinds, 4 and 5, differ only by number,
                // and each is rebuilt when navController changes.
                val viewModel = source as HelpCenterViewModel
                val list = callbacks as List<*>
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-2112966782)
                val navController = state as NavHostController
                val openInvalid = impl.changed(navController)
                var openValue = impl.rememberedValue()
                if (openInvalid || openValue === emptyKey) {
                    openValue = NavCallback(navController, 4)
                    impl.updateRememberedValue(openValue)
                }
                val onOpen = openValue as Function1<Any?, Unit>
                impl.end(false)
                impl.startReplaceGroup(-2112960529)
                val closeInvalid = impl.changed(navController)
                var closeValue = impl.rememberedValue()
                if (closeInvalid || closeValue === emptyKey) {
                    closeValue = NavCallback(navController, 5)
                    impl.updateRememberedValue(closeValue)
                }
                val onClose = closeValue as Function1<Any?, Unit>
                impl.end(false)
                CollectionsScreen.show(viewModel, list, onOpen, onClose, composer, 0)
            }

            else -> {
                // Any kind not matched above lands here, so an unexpected kind value renders the
                // single-collection screen instead of failing.
                val destination = second as BackStackEntry
                val composer = third as Composer

                val navController = state as NavHostController
                val context = callbacks as Context
                val viewModel = source as HelpCenterViewModel
                val bundle: BaseBundle? = destination.holder.getArguments()
                // The collection id comes from the entry's arguments, with an empty string used
                // when the arguments or the id entry are absent.
                val string = bundle?.getString("id") ?: ""

                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-2112929578)
                // ArticleOpener is rebuilt when either the view model or the context changes. The
                // back callback below depends on navController alone.
                val resultInvalid = impl.changed(viewModel) or impl.changed(context)
                var resultValue = impl.rememberedValue()
                if (resultInvalid || resultValue === emptyKey) {
                    resultValue = ArticleOpener(viewModel, context, 0)
                    impl.updateRememberedValue(resultValue)
                }
                val onResult = resultValue as Function1<Any?, Unit>
                impl.end(false)
                impl.startReplaceGroup(-2112910168)
                val backInvalid = impl.changed(navController)
                var backValue = impl.rememberedValue()
                if (backInvalid || backValue === emptyKey) {
                    backValue = NavCallback(navController, 6)
                    impl.updateRememberedValue(backValue)
                }
                val onBack = backValue as Function1<Any?, Unit>
                impl.end(false)
                CollectionScreen.show(viewModel, string, onResult, onBack, composer, 0)
            }
        }
        // Every branch, including a skipped row or a null item, ends here and returns Unit.
        return Unit
    }
}
