/*
 * Renders the help screen's top bar as composable content. It remembers a back callback and a
 * close callback in composer slots so they are rebuilt only when their inputs change. It picks the
 * back arrow or the given icon depending on the navigation stack, and uses the help space title
 * when present, otherwise a string resource. Both remembered groups are opened and closed before
 * HelpTopBar is called.
 */
package app.intercom.ui3;

import android.content.Context;

import app.sync.ArticleModel;
import app.tasks3.ContextAction;
import app.text.input.TaskRunner;
import app.ui.compose.HelpComposablesKt;
import app.ui.text.ConversationEndedTitle;
import app.ui.text.ResourceTitle;

import com.lorreria.lorreria.R;

import io.intercom.android.sdk.models.Space;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import support.state.a0_2;

import r1.h0_2;
import r1.m_2;

public final class HelpTopBarContent implements Function2 {
    public final a0_2 navController;
    public final Function0 onBackClick;
    public final Context context;
    /**
     * This icon is shown only when navController.b() returns null, meaning there is no previous
     * entry.
     */
    public final int navigationIcon;
    public final ArticleModel state;

    public HelpTopBarContent(a0_2 navController, Function0 onBackClick, Context context, int navigationIcon,
            ArticleModel state) {
        this.navController = navController;
        this.onBackClick = onBackClick;
        this.context = context;
        this.navigationIcon = navigationIcon;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composer = (m_2) obj;
        h0_2 skipComposer;
        // When the low two bits of the flags equal 2 and the composer allows skipping, the bar is
        // not re-emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && (skipComposer = (h0_2) composer).E()) {
            skipComposer.V();
        } else {
            h0_2 composerImpl = (h0_2) composer;
            composerImpl.b0(-969970035);
            a0_2 navController = this.navController;
            boolean navChanged = composerImpl.h(navController);
            Function0 onBackClick = this.onBackClick;
            // h and f report whether the nav controller or the back handler differ from the last
            // composition. Either change forces a new back callback.
            boolean changed = navChanged | composerImpl.f(onBackClick);
            Object backAction = composerImpl.P();
            r1.d_2 empty = r1.l_2.a;
            // r1.l_2.a marks an empty slot and is compared by identity. On first composition the
            // callback is always created and stored with m0.
            if (changed || backAction == empty) {
                backAction = new TaskRunner(navController, 6, onBackClick);
                composerImpl.m0(backAction);
            }
            Function0 onNavigate = (Function0) backAction;
            composerImpl.p(false);
            composerImpl.b0(-969960597);
            Context context = this.context;
            boolean contextChanged = composerImpl.h(context);
            Object closeAction = composerImpl.P();
            if (contextChanged || closeAction == empty) {
                // The close callback depends only on the context, so its group rebuilds it only
                // when the context changes.
                closeAction = new ContextAction(context, 12);
                composerImpl.m0(closeAction);
            }
            Function0 onClose = (Function0) closeAction;
            composerImpl.p(false);
            // Show the back arrow only when there is a screen to go back to
            int icon = navController.b() == null ? navigationIcon : R.drawable.intercom_ic_back;
            String title = state.spaceTitles.titleFor(Space.Type.HELP);
            // A non-null help title is wrapped in ConversationEndedTitle. A null title falls back
            // to the intercom_get_help string resource.
            HelpComposablesKt.HelpTopBar(onNavigate, onClose, icon,
                    title != null ? new ConversationEndedTitle(title) : new ResourceTitle(R.string.intercom_get_help),
                    composer, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
