/*
 * Provides two composables with restart groups. `DialogContent` shows a popup sheet while a
 * remembered `TransitionState` is visible or still leaving, positioned by a remembered
 * `PositionProvider`. `ScaffoldContent` resolves defaulted parameters and hands off to
 * `ScaffoldLayout.layout`. Both compute per-parameter change bits, decide whether to skip, fill
 * defaults between `startDefaults` and `endDefaults`, and register a params block so the call can
 * restart with the same arguments.
 */
package app.ui2;

import animation.TransitionState;
import graphics.Extent;
import graphics.PainterModifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.dispatch3.ComposableLambda;
import app.dispatch3.ComposableLambdas;
import layout.DialogProperties;
import material.PositionProvider;
import app.callbacks.HeaderImageKeys;
import popup.Popups;
import app.dialog.RequestInfo;
import runtime.Composer2;
import runtime.ComposerConstants;
import runtime.ComposerEmptyKey;
import runtime.ComposerImpl;
import runtime.MutableState2;
import runtime.RuntimeOps;
import runtime.ScopeUpdateScope;
import scroll.ScrollState;
import scroll.ScrollStates;
import tokens.ShapeKeys;
import ui.compose2.ColumnLayoutPolicy;
import ui.compose2.Modifier3;
import units.ScreenDensity;

public abstract class SheetComposables {
    /**
     * One shared instance is used whenever the dialog's defaults are applied.
     */
    public static final RequestInfo defaultDialogProperties = new RequestInfo(true, 30);

    public static final void DialogContent(boolean visible, Function0 onDismiss, Modifier3 modifier,
                                           long scrimColor,
                                           ScrollState shape, RequestInfo properties,
                                           PainterModifier painter,
                                           long surfaceColor, float elevation, float scrimElevation,
                                           ComposableLambda content, Composer2 composer, int changed, int defaultsMask) {
        ComposerImpl g = (ComposerImpl) composer;
        g.startRestartGroup(1725609375);
        int flags;
        // Each parameter owns three bits of `changed`, starting at bit 1. When the caller left a
        // slot at zero, the value is compared here; for example, visible gives 4 if it changed and
        // 2 if not.
        if ((changed & 6) == 0) {
            flags = (g.changed(visible) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 48) == 0) {
            flags |= g.changedInstance(onDismiss) ? 32 : 16;
        }
        // Bit 4 of `defaultsMask` means modifier was not supplied, so its slot gets fixed bits
        // instead of a comparison.
        int modifierDefault = defaultsMask & 4;
        if (modifierDefault != 0) {
            flags |= 384;
        } else if ((changed & 384) == 0) {
            flags |= g.changed(modifier) ? 256 : 128;
        }
        // The `scrimColor`, shape and properties slots are not compared; constant bits are ORed in
        // depending only on what the caller passed.
        flags = 196608 | ((changed & 24576) == 0 ? flags | 11264 : flags | 3072);
        if ((changed & 1572864) == 0) {
            flags |= ((defaultsMask & 64) == 0 && g.changed(painter)) ? 1048576 : 524288;
        }
        if ((12582912 & changed) == 0) {
            flags |= g.changed(surfaceColor) ? 8388608 : 4194304;
        }
        flags |= 100663296;
        if ((changed & 805306368) == 0) {
            flags |= g.changed(scrimElevation) ? 536870912 : 268435456;
        }
        // The body may be skipped only when every checked slot reports unchanged and bit 0 does
        // not force execution.
        if (g.shouldExecute(flags & 1, (306783379 & flags) != 306783378)) {
            g.startDefaults();
            // On a restart with valid defaults, the defaults step is skipped and the bits for
            // defaulted parameters are cleared so they are not treated as caller-supplied.
            if ((changed & 1) != 0 && !g.getDefaultsInvalid()) {
                g.skipToGroupEnd();
                flags = (defaultsMask & 64) != 0 ? flags & ~3727360 : flags & ~57344;
            } else {
                if (modifierDefault != 0) {
                    modifier = ColumnLayoutPolicy.instance;
                }
                float zero = 0;
                // Packs two 0f floats into the high and low 32 bits, giving 0L. In this branch
                // `scrimColor`, shape, elevation and properties are always replaced, whatever the
                // caller passed.
                scrimColor = (long) Float.floatToRawIntBits(zero) << 32 | Float.floatToRawIntBits(zero) & 4294967295L;
                shape = ScrollStates.remember(g);
                int defaultedFlags = flags & ~57344;
                if ((defaultsMask & 64) != 0) {
                    float defaultElevation = SheetDefaults.elevation;
                    painter = ShapeResolver.resolve(ShapeKeys.sheet, g);
                    defaultedFlags = flags & ~3727360;
                }
                flags = defaultedFlags;
                elevation = SheetDefaults.elevation;
                properties = defaultDialogProperties;
            }
            g.endDefaults();
            Object y = g.rememberedValue();
            ComposerEmptyKey empty = ComposerConstants.empty;
            // The transition holder is created once with `false`, so the first visible composition
            // animates from hidden.
            if (y == empty) {
                y = new TransitionState(Boolean.FALSE);
                g.updateRememberedValue(y);
            }
            TransitionState visibleHolder = (TransitionState) y;
            visibleHolder.setTargetState(visible);
            // The popup is left out only when both current and target are false, so it stays
            // composed during the exit animation.
            if (!(Boolean) visibleHolder.current.getValue() && !(Boolean) visibleHolder.target.getValue()) {
                g.startReplaceGroup(1167008227);
                g.end(false);
            } else {
                g.startReplaceGroup(1165888662);
                Object stateHolder = g.rememberedValue();
                if (stateHolder == empty) {
                    long zeroExtent = Extent.zero;
                    stateHolder = RuntimeOps.mutableStateOf(new Extent(zeroExtent));
                    g.updateRememberedValue(stateHolder);
                }
                MutableState2 widthState = (MutableState2) stateHolder;
                ScreenDensity densityVal = (ScreenDensity) g.consume(HeaderImageKeys.density);
                // `(flags & 7168) == 2048` is true when the `scrimColor` slot reports changed;
                // together with a density change it rebuilds the `PositionProvider`.
                boolean changedDensityOrFlags = (flags & 7168) == 2048 | g.changed(densityVal);
                Object cached = g.rememberedValue();
                if (changedDensityOrFlags || cached == empty) {
                    // The `StateSetter` writes measured extents into `widthState`, which the sheet
                    // body also reads.
                    cached = new PositionProvider(scrimColor, densityVal, new StateSetter(widthState, 0));
                    g.updateRememberedValue(cached);
                }
                PositionProvider positionProvider = (PositionProvider) cached;
                // Maps this call's flags into the popup's slots: `onDismiss` keeps its position,
                // the properties slot shifts right by 9 into slot 2, and 3072 marks the content
                // slot.
                int propsMask = flags & 112 | 3072 | flags >> 9 & 896;
                Popups.popup(positionProvider, onDismiss, properties,
                        ComposableLambdas.lambda(-917492520, new SheetBody(modifier, visibleHolder, widthState, shape, painter, surfaceColor, elevation, scrimElevation, content), g),
                        g, propsMask, 0);
                g.end(false);
            }
        } else {
            g.skipToGroupEnd();
        }
        // `endRestartGroup` returns null when no restart scope is needed. Otherwise the block
        // captures the current, possibly defaulted, values together with the original `changed`
        // and `defaultsMask`.
        ScopeUpdateScope params = g.endRestartGroup();
        if (params != null) {
            params.block = new DialogParams(visible, onDismiss, modifier, scrimColor, shape,
                    properties, painter, surfaceColor, elevation, scrimElevation, content,
                    changed, defaultsMask);
        }
    }

    public static final void ScaffoldContent(ComposableLambda content, Function0 onDismiss, Modifier3 modifier,
                                             Function2 topBar, Function2 bottomBar,
                                             boolean fabVisible, ContentOptions options, DialogProperties padding,
                                             Composer2 composer, int changed, int defaultsMask) {
        ComposerImpl g = (ComposerImpl) composer;
        g.startRestartGroup(-532959117);
        // Content's slot is taken from the caller's `changed` as is, while `onDismiss` is always
        // compared by instance.
        int flags = changed | (g.changedInstance(onDismiss) ? 32 : 16);
        int modifierDefault = defaultsMask & 4;
        if (modifierDefault != 0) {
            flags |= 384;
        } else {
            flags |= g.changed(modifier) ? 256 : 128;
        }
        int topDefault = defaultsMask & 8;
        if (topDefault != 0) {
            flags |= 3072;
        } else {
            flags |= g.changedInstance(topBar) ? 2048 : 1024;
        }
        int bottomDefault = defaultsMask & 16;
        if (bottomDefault != 0) {
            flags |= 24576;
        } else {
            flags |= g.changedInstance(bottomBar) ? 16384 : 8192;
        }
        int fabDefault = defaultsMask & 32;
        if (fabDefault != 0) {
            flags |= 196608;
        } else {
            flags |= g.changed(fabVisible) ? 131072 : 65536;
        }
        // Options are compared only when supplied; when defaulted they are resolved from the theme
        // below and their bits are cleared.
        flags |= ((defaultsMask & 64) == 0 && g.changed(options)) ? 1048576 : 524288;
        flags |= 113246208;
        Modifier3 mod = modifier;
        Function2 top = topBar;
        Function2 bottom = bottomBar;
        boolean fab = fabVisible;
        ContentOptions opts = options;
        DialogProperties finalPadding = padding;
        if (g.shouldExecute(flags & 1, (38347923 & flags) != 38347922)) {
            g.startDefaults();
            if ((changed & 1) != 0 && !g.getDefaultsInvalid()) {
                g.skipToGroupEnd();
                if ((defaultsMask & 64) != 0) {
                    flags &= ~3670016;
                }
            } else {
                if (modifierDefault != 0) {
                    mod = ColumnLayoutPolicy.instance;
                }
                if (topDefault != 0) {
                    // Defaults: no top or bottom bar, `fabVisible` true, options built from the
                    // theme color scheme.
                    top = null;
                }
                if (bottomDefault != 0) {
                    bottom = null;
                }
                if (fabDefault != 0) {
                    fab = true;
                }
                if ((defaultsMask & 64) != 0) {
                    float defaultElevation = SheetDefaults.elevation;
                    opts = SheetDefaults.defaultOptions(((ThemeState) g.consume(ThemeLocals.theme)).colorScheme);
                    flags &= ~3670016;
                }
                // In this branch padding is always `SheetDefaults.insets`, whatever the caller
                // passed.
                finalPadding = SheetDefaults.insets;
            }
            g.endDefaults();
            // `flags & 268435454` clears bit 0 and all bits above 27 before forwarding to the
            // layout.
            ScaffoldLayout.layout(content, onDismiss, mod, top, bottom, fab, opts, finalPadding, g, flags & 268435454);
        } else {
            g.skipToGroupEnd();
        }
        ScopeUpdateScope params = g.endRestartGroup();
        if (params != null) {
            // Stores the resolved values so a restart recomposes with the same defaults.
            params.block = new ScaffoldParams(content, onDismiss, mod, top, bottom, fab, opts, finalPadding, changed, defaultsMask);
        }
    }
}
