/*
 * Supplies the list result used before any measurement and a composable that remembers a saveable
 * ListState. rememberScrollState keeps a CacheFactory in the composer's slot and passes it to
 * rememberSaveable with ListState.saver and no keys, so the factory decides how a fresh state is
 * built.
 */
package app.lazylist;

import app.core2.Orientation;
import app.coroutines.CoroutineUtils;
import app.defaults.DefaultDensity;
import app.density.ConstraintsFactory;
import app.density.LayoutPadding;
import app.runtime.Composer2;
import app.runtime.ComposerConstants;
import app.runtime.ComposerImpl;
import app.saveable.LazyStore;
import app.scopes.CoroutineScope;
import app.support.MultiHolder;
import kotlin.collections.l0_2;
import kotlin.jvm.functions.Function0;

public abstract class ScrollDefaults {
    // Empty result used before the first measure pass
    public static final LazyMeasureResult defaultState;

    static {
        LayoutResult policy = new LayoutResult(0);
        l0_2 emptyList = l0_2.d;
        Orientation direction = Orientation.Vertical;
        CoroutineScope scope = CoroutineUtils.createScope(kotlin.coroutines.g_2.d);
        LayoutPadding density = DefaultDensity.create();
        long constraints = ConstraintsFactory.createDefault(0, 0, 0, 0, 15);
        // defaultState pairs an empty item list and Vertical orientation with a kind-0
        // LayoutResult, a scope from createScope and default density.
        defaultState = new LazyMeasureResult(null, 0, false, 0.0f, policy, 0.0f, false, scope, density, constraints, emptyList, 0, 0, 0, direction, 0, 0);
    }

    public static final ListState rememberScrollState(int initialIndex, Composer2 composer, int changed, int defaults) {
        boolean dirty = true;
        // When bit 1 of defaults is set, the index is forced to 0.
        if ((defaults & 1) != 0) {
            initialIndex = 0;
        }
        Object[] keys = new Object[0];
        MultiHolder saver = ListState.saver;
        // Recreate the state when the initial index changed
        boolean scopeChanged = (((changed & 0xE) ^ 6) <= 4 || !((ComposerImpl) composer).changedInt(initialIndex))
                && (changed & 6) != 4 ? false : dirty;
        // scopeChanged is true when (changed & 6) is 4, or when ((changed & 0xE) ^ 6) exceeds 4
        // and the composer reports initialIndex as changed; changed 4, for example, forces it.
        // changedInt(0) always runs after that conditional check, and either signal triggers
        // recreation.
        boolean state = ((ComposerImpl) composer).changedInt(0) | scopeChanged;
        ComposerImpl compose = (ComposerImpl) composer;
        Object state2 = compose.rememberedValue();
        // An empty slot or any reported change stores a new CacheFactory for the current index;
        // otherwise the earlier factory, holding its older index, is reused.
        if (state || state2 == ComposerConstants.EMPTY) {
            state2 = new CacheFactory(initialIndex, 0);
            compose.updateRememberedValue(state2);
        }
        return (ListState) LazyStore.rememberSaveable(keys, saver, (Function0) state2, composer, 0);
    }
}
