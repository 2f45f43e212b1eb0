/*
 * Runs a modifier node that animates a dp value and a color value between collapsed and expanded
 * looks and draws through a delegated cache draw node. The constructor seeds the dp `Animatable2`;
 * `onAttach` launches task variant 2 and, once per node, builds the color animatable from
 * `sizeSpec` or from theme defaults. `launchAnimations` starts task variants 0 and 1.
 * `collectInto` clears `sizeDirty` and collects `dataSource` interactions. The flags `expanded`,
 * `enabled` and `sizeDirty` are shared between these paths and the animation tasks.
 */
package app.ui2;

import java.util.ArrayList;

import animation.Animatable2;
import animation.AnimationHelpers;
import animation.AnimationSpec;
import app.bridge.MessengerCollector;
import colorspace.ColorSpace;
import continuations.ContinuationImpl;
import draw.CacheDrawNode;
import draw.DrawNodes;
import functions.IndexedFunction;
import graphics.ColorValue;
import graphics.PainterModifier;
import interaction.InteractionSource;
import intrinsics.CoroutineSingletons;
import io.intercom.android.sdk.blocks.messengercard.a_2;
import app.coroutines.CoroutineUtils;
import jobs.Job;
import kotlin.Unit;
import motion.MotionLocals;
import motion.MotionScheme;
import node.DelegatingNode;
import node.LocalConsumer;
import node.NodeLocals;
import app.density.DensityValue;
import vectors.ColorToVector;

public final class SheetNode extends DelegatingNode implements LocalConsumer {
    public boolean sizeDirty;
    public boolean expanded;
    public boolean enabled;
    public InteractionSource dataSource;
    public float collapsedSize;
    public float expandedSize;
    public StateColors sizeSpec;
    public PainterModifier shape;
    public final CacheDrawNode layerHandle;
    public Animatable2 sizeAnimation;
    public final Animatable2 dpAnimation;
    public Job launchedJob;

    public SheetNode(boolean expanded, boolean enabled, InteractionSource dataSource, StateColors sizeSpec, PainterModifier shape) {
        super();
        float expandedDp = NodeDefaults.expandedDp;
        float collapsedDp = NodeDefaults.collapsedDp;
        this.expanded = expanded;
        this.enabled = enabled;
        this.dataSource = dataSource;
        this.expandedSize = expandedDp;
        this.collapsedSize = collapsedDp;
        this.sizeSpec = sizeSpec;
        this.shape = shape;
        // `sizeDirty` is still false here, so the first operand is true and the start value is
        // always `collapsedDp`.
        float initialDp = (!this.sizeDirty || !expanded) ? collapsedDp : expandedDp;
        DensityValue initialDpValue = new DensityValue(initialDp);
        AnimationSpec spec = AnimationHelpers.dpConverter;
        this.dpAnimation = new Animatable2(initialDpValue, spec, null, 12);
        // The cache draw node is delegated so its drawing runs as part of this node; `layerHandle`
        // keeps the reference.
        CacheDrawNode cacheNode = DrawNodes.cacheDrawNode(new a_2(19, this));
        this.delegate(cacheNode);
        this.layerHandle = cacheNode;
    }

    /**
     * Returning false means the node is not invalidated automatically when it is updated; redraws
     * come from its own animations.
     */
    @Override
    public final boolean shouldAutoInvalidate() {
        return false;
    }

    @Override
    public final void onAttach() {
        // Launched on each attach and kept in `launchedJob`; this uses the node's coroutine scope,
        // which exists only while attached.
        this.launchedJob = CoroutineUtils.launch(this.coroutineScope(), null, null, new SheetAnimationTask(this, null, 2), 3);
        // The color animatable is built once; later attaches keep the existing one and its current
        // value.
        if (this.sizeAnimation == null) {
            StateColors spec = this.sizeSpec;
            // Without an explicit `sizeSpec`, colors come from the theme's color scheme and the
            // motion scheme, read as locals; this needs an attached node, which is why it happens
            // here and not in the constructor.
            if (spec == null) {
                NodeDefaults defaultFab = NodeDefaults.instance;
                ThemeState theme = (ThemeState) NodeLocals.currentValueOf(this, ThemeLocals.theme);
                MotionScheme motionScheme = (MotionScheme) NodeLocals.currentValueOf(this, MotionLocals.current);
                spec = NodeDefaults.defaultColors(theme.colorScheme, motionScheme);
            }
            long size = spec.color(this.expanded, this.enabled, this.sizeDirty);
            ColorValue sizeValue = new ColorValue(size);
            // The vector converter is built for the color's own color space, so animated vectors
            // convert back into that same space.
            ColorSpace colorSpace = ColorValue.colorSpace(size);
            ColorToVector sizeVector = ColorToVector.instance;
            IndexedFunction fromVector = new IndexedFunction(26, colorSpace);
            AnimationSpec animationSpec = new AnimationSpec(sizeVector, fromVector);
            this.sizeAnimation = new Animatable2(sizeValue, animationSpec, null, 12);
        }
    }

    public final void launchAnimations() {
        CoroutineUtils.launch(this.coroutineScope(), null, null, new SheetAnimationTask(this, null, 0), 3);
        CoroutineUtils.launch(this.coroutineScope(), null, null, new SheetAnimationTask(this, null, 1), 3);
    }

    /**
     * Clears `sizeDirty` before collecting. It returns `COROUTINE_SUSPENDED` when collection
     * suspends, so the caller's state machine resumes later, and otherwise returns `Unit`.
     */
    public static final Object collectInto(SheetNode node, ContinuationImpl continuation) {
        node.sizeDirty = false;
        ArrayList items = new ArrayList<>();
        Object result = node.dataSource.interactions().collect(new MessengerCollector(items, 11, node), continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return (result == coroutineSingletons) ? result : Unit.INSTANCE;
    }
}
