/*
 * Multiplexes eight composable calls through one Function2. switchIndex picks the branch, the
 * untyped value and label fields are cast to what that branch needs, and size is passed along as a
 * long. The simple branches forward straight to a renderer with updateChangedFlags(1). Branches 3,
 * 5 and 6 read p2 as the changed bits, run only when shouldExecute allows, and wrap child content
 * in a composable lambda. The constructor used must match the branch, or the casts in invoke fail.
 */
package app.block.render;

import app.bridge4.TextStyle;
import app.composables.ComposableFunction3;
import app.controller.ControllerContent;
import app.dispatch2.DispatchingFunction2;
import app.dispatch3.ComposableLambda;
import app.dispatch3.ComposableLambdas;
import app.dispatch8.PaddingValues;
import app.layout.LayoutConstraints;
import app.nav.ContentStyleProvider;
import app.runtime.Composer2;
import app.runtime.ComposerConstants;
import app.runtime.ComposerImpl;
import app.runtime.ComposerKt;
import app.survey.core.ConversationController;
import app.survey.core.ImageModel;
import app.transitions.EnterTransitionConverter;
import app.ui2.ButtonColorDefaults;
import app.ui2.ButtonColorSet;
import app.ui2.ColoredContainer;
import app.ui2.ComposableBlocks;
import app.ui2.ComposeLambda;
import app.ui2.HorizontalColorsDescriptor;
import app.ui2.SnackbarActionInvoker;
import app.ui2.SnackbarData;
import app.ui2.SuspendTaskB;
import app.ui2.ThemeLocals;
import app.util4.AudioUtils;
import com.bumptech.glide.c_2;
import io.intercom.android.sdk.blocks.lib.models.BlockAttachment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ui.compose2.Modifier3;

public final class BlockComposableLambda implements Function2 {
    /**
     * 0 attachment icon, 1 inline source text, 2 image, 3 and 6 themed content with padding, 4
     * coloured container, 5 snackbar action button; any other value renders controller content.
     */
    public final int switchIndex;
    public final long size;
    public final Object value;
    public final Object label;


    /**
     * With the general constructors, switchIndex fixes what value and label must hold. For branch
     * 3, for example, value is PaddingValues and label a ComposableFunction3.
     */
    public BlockComposableLambda(long size, Object value, Object label, int switchIndex) {
        this.switchIndex=switchIndex;
        this.size = size;
        this.value = value;
        this.label = label;
    }

    public BlockComposableLambda(Object value, Object label, long size, int flags, int switchIndex) {
        this.switchIndex=switchIndex;
        this.value = value;
        this.label = label;
        this.size=size;
    }

    /**
     * Fixed to branch 4: value is the transition converter and label is the body rendered inside
     * ColoredContainer.
     */
    public BlockComposableLambda(long size, EnterTransitionConverter value, Function2 label, int flags)  {
        this.switchIndex=4;
        this.size = size;
        this.value = value;
        this.label = label;
    }

    /**
     * Fixed to branch 1: label holds the text and value the modifier.
     */
    public BlockComposableLambda(String label, Modifier3 value, long size, int flags) {
        this.switchIndex=1;
        this.label = label;
        this.value = value;
        this.size = size;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ComposerImpl composerImpl;
        int changed;
        boolean shouldRun;
        Modifier3 modifier;
        TextStyle textStyle;
        ComposableLambda content;
        PaddingValues padding;
        switch(this.switchIndex) {
            case 0:
                modifier = (Modifier3) this.value;
                BlockAttachment attachment = (BlockAttachment)this.label;
                AudioUtils.renderAttachmentIcon(modifier, attachment, this.size, (Composer2)p1, ComposerKt.updateChangedFlags(1));
                break;
            case 1:
                String text = (String)this.label;
                Modifier3 textModifier = (Modifier3)this.value;
                InlineSourceIndex.content(text, textModifier, this.size, (Composer2)p1, ComposerKt.updateChangedFlags(1));
                break;
            case 2:
                modifier = (Modifier3) this.value;
                ImageModel image = (ImageModel)this.label;
                c_2.b(modifier, image, this.size, (Composer2)p1, ComposerKt.updateChangedFlags(1));
                break;
            case 3:
                padding = (PaddingValues)this.value;
                ComposableFunction3 function = (ComposableFunction3) this.label;
                changed = (Integer)p2;
                // shouldRun is false only when bits 0–1 of changed equal 2. Bit 0 is passed
                // separately to shouldExecute, and when it refuses, the group is skipped.
                shouldRun = (changed & 3) != 2;
                composerImpl = (ComposerImpl)p1;

                if(composerImpl.shouldExecute(changed & 1, shouldRun)) {
                    // The text style is read from the theme composition local here, then handed
                    // with size to ContentStyleProvider around the wrapped content.
                    textStyle = ((SuspendTaskB)composerImpl.consume(ThemeLocals.localTheme)).typography.textStyle;
                    // DispatchingFunction2 receives the padding and function with selector 23.
                    // composableLambda wraps it with this composer before it is passed on as
                    // content.
                    DispatchingFunction2 dispatching = new DispatchingFunction2(padding, 23, function);
                    content = ComposableLambdas.composableLambda(417635459, dispatching, composerImpl);
                    ContentStyleProvider.provide(this.size, textStyle, content, composerImpl, 384);

                } else {
                    composerImpl.skipToGroupEnd();

                }
                break;
            case 4:
                EnterTransitionConverter converter = (EnterTransitionConverter)this.value;
                Function2 body = (Function2)this.label;
                ColoredContainer.render(this.size, converter, body, (Composer2)p1, ComposerKt.updateChangedFlags(49));
                break;
            case 5:
                SnackbarData snackbar = (SnackbarData)this.value;
                String actionLabel = (String)this.label;
                changed = (Integer)p2;
                shouldRun = (changed & 3) != 2;
                composerImpl = (ComposerImpl)p1;

                if(composerImpl.shouldExecute(changed & 1, shouldRun)) {
                    // Only size is passed as a colour; the other three colour arguments are 0L.
                    ButtonColorSet colors = ButtonColorDefaults.colors(0L, this.size, 0L, 0L, (Composer2)p1, 13);
                    // A new SnackbarActionInvoker is created only when snackbar changed or nothing
                    // is remembered yet. Otherwise the stored one is reused, so onClick stays the
                    // same object across recompositions while the snackbar is unchanged.
                    boolean snackbarChanged = composerImpl.changed(snackbar);
                    Object remembered = composerImpl.rememberedValue();
                    if(snackbarChanged || remembered == ComposerConstants.empty) {
                        remembered = new SnackbarActionInvoker(snackbar, 2);
                        composerImpl.updateRememberedValue(remembered);
                    }

                    Function0 onClick = (Function0)remembered;
                    // The action label text is rendered through HorizontalColorsDescriptor with
                    // selector 3.
                    HorizontalColorsDescriptor labelContent = new HorizontalColorsDescriptor(actionLabel, 3);
                    content = ComposableLambdas.composableLambda(521110564, labelContent, (Composer2)p1);
                    ComposableBlocks.textButton(onClick, null, false, null, colors, null, content, (Composer2)p1, 805306368, 494);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            case 6:
                padding = (PaddingValues)this.value;
                ComposableLambda capture = (ComposableLambda) this.label;
                changed = (Integer)p2;
                shouldRun = (changed & 3) != 2;
                composerImpl = (ComposerImpl)p1;

                if(composerImpl.shouldExecute(changed & 1, shouldRun)) {
                    textStyle = ((SuspendTaskB)composerImpl.consume(ThemeLocals.localTheme)).typography.textStyle;
                    // Same shape as branch 3, but the child is a ComposeLambda with selector 12
                    // that wraps the captured ComposableLambda.
                    content = ComposableLambdas.composableLambda(1921972184, new ComposeLambda(padding, 12, capture), composerImpl);
                    ContentStyleProvider.provide(this.size, textStyle, content, composerImpl, 384);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            default:
                ConversationController controller = (ConversationController)this.value;
                LayoutConstraints constraints = (LayoutConstraints)this.label;
                // Any switchIndex above 6, or negative, lands here and treats value and label as
                // the controller and the constraints.
                ControllerContent.render(controller, constraints, this.size, (Composer2)p1, ComposerKt.updateChangedFlags(1));
                break;
        }

        return Unit.INSTANCE;
    }
}
