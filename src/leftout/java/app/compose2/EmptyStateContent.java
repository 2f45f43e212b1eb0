/*
 * A composable body that renders one button for an EmptyState's action, or nothing. It calls V()
 * when the low two bits of changed are 2 and E() returns true, and renders nothing when enabled is
 * false. Otherwise it branches on the action type. MESSAGE shows the action label with an icon
 * chosen from its IconType, and HELP shows the label with the article book drawable. Both buttons
 * pass the same onClick to nc.a_2.g.
 */
package app.compose2;

import com.lorreria.lorreria.R;

import io.intercom.android.sdk.m5.home.data.IconType;
import io.intercom.android.sdk.models.ActionType;
import io.intercom.android.sdk.models.EmptyState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import r1.h0_2;
import r1.m_2;

public final class EmptyStateContent implements Function2 {
    public final boolean enabled;
    public final EmptyState emptyState;
    public final Function0 onClick;

    public EmptyStateContent(boolean enabled, EmptyState emptyState, Function0 onClick) {
        this.enabled = enabled;
        this.emptyState = emptyState;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        m_2 composer2 = (m_2) composer;
        h0_2 composerImpl;
        if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (h0_2) composer2).E()) {
            composerImpl.V();
        } else if (this.enabled) {
            EmptyState emptyState = this.emptyState;
            ActionType type = emptyState.getAction().getType();
            // Any ActionType other than MESSAGE or HELP reaches default and throws the exception
            // built by jl.f_2.n.
            switch (type) {
                case MESSAGE: {
                    h0_2 messageComposer = (h0_2) composer2;
                    messageComposer.b0(1738022382);
                    String label = emptyState.getAction().getLabel();
                    IconType icon = emptyState.getAction().getIcon();
                    Integer num = null;
                    if (icon != null) {
                        // TEAMMATE (case 1) gets the person icon, while BOT, FIN and FACE_PILE
                        // (cases 2 to 4) share the conversation-card question icon. A null icon,
                        // or a table entry of 0, leaves num null, and nc.a_2.g receives that null.
                        switch (IconTypeActionSwitchMap.iconTypeMap[icon.ordinal()]) {
                            case 1:
                                num = Integer.valueOf(R.drawable.intercom_person_v4_new_icon);
                                break;
                            case 2:
                            case 3:
                            case 4:
                                num = Integer.valueOf(R.drawable.intercom_conversation_card_question);
                                break;
                        }
                    }
                    nc.a_2.g(label, null, num, this.onClick, composer2, 0, 2);
                    // This p(false) closes the b0(1738022382) opened above, so a branch that
                    // returns early would leave them unpaired.
                    messageComposer.p(false);
                    break;
                }
                case HELP: {
                    h0_2 helpComposer = (h0_2) composer2;
                    helpComposer.b0(1738038509);
                    nc.a_2.g(emptyState.getAction().getLabel(), null, R.drawable.intercom_article_book_icon,
                            this.onClick, composer2, 0, 2);
                    helpComposer.p(false);
                    break;
                }
                default:
                    throw jl.f_2.n(1738020481, (h0_2) composer2, false);
            }
        }
        return Unit.INSTANCE;
    }
}
