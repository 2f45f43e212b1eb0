/*
 * Composable label content for a time-picker period button. offset chooses the text: 0 shows the
 * AM string resource and any other value shows PM. Both are rendered through
 * InlineTextRenderer.render with the stored TextStyle. Each branch first asks the composer whether
 * its body must run and, if not, skips to the end of the current group.
 */
package app.ui2;

import app.bridge4.TextStyle;
import app.dispatch8.ButtonScope;
import app.nav.StringResources;
import com.lorreria.lorreria.R;
import functions.ComposableFunction3;
import kotlin.Unit;
import runtime.Composer;
import runtime.ComposerImpl;

public final class AmPmLabelContent implements ComposableFunction3 {
    public final TextStyle selected;
    /**
     * Chooses the label: 0 for AM, every other value for PM.
     */
    public final int offset;

    public AmPmLabelContent(TextStyle selected, int offset) {
        this.offset = offset;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object scopeValue, Object composerValue, Object flagsValue) {

        switch (this.offset) {
            case 0: {
                ButtonScope buttonScope = (ButtonScope) scopeValue;
                Composer composer = (Composer) composerValue;
                int flags = (Integer) flagsValue;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Bits 0 and 4 of flags decide the second argument. Flags 16 gives false, while 0,
                // 1 or 17 give true; bit 0 alone is passed as the first argument.
                if (composerImpl.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Only the resolved string and the selected style are supplied; the other
                    // positional arguments are zeros or nulls.
                    InlineTextRenderer.render(StringResources.stringResource(composer, R.string.m3c_time_picker_am), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, this.selected, composer, 0, 0, 131070);
                } else {
                    // Skipping to the group end keeps the composer positioned correctly when the
                    // label body is not run.
                    composerImpl.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            default: {
                ButtonScope buttonScope2 = (ButtonScope) scopeValue;
                Composer composer = (Composer) composerValue;
                int flags = (Integer) flagsValue;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    InlineTextRenderer.render(StringResources.stringResource(composer, R.string.m3c_time_picker_pm), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, this.selected, composer, 0, 0, 131070);
                } else {
                    composerImpl.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
        }
    }
}
