/*
 * Wraps an upstream a1_2 so that collecting it goes through a LazyListVisibleItemsFlow built from
 * the downstream collector and the stored scale and navigator. A fresh wrapper is made for each
 * collection, so collectors share no wrapper state.
 */
package app.conversation3;

import hk0.a1_2;

import kotlin.Unit;

public final class ScaledFlow implements hk0.h_2 {
            public final a1_2 $this_unsafeTransform$inlined;
            public final float $scale;
            public final m0.u_2 $navigator;

            public ScaledFlow(a1_2 upstream, float scale, m0.u_2 navigator) {
                this.$this_unsafeTransform$inlined = upstream;
                this.$scale = scale;
                this.$navigator = navigator;
            }

            @Override
            public final Object c(hk0.i_2 collector, tg0.a_2 continuation) {
                LazyListVisibleItemsFlow itemsFlow = new LazyListVisibleItemsFlow(collector, this.$scale,
                        this.$navigator);
                Object result = this.$this_unsafeTransform$inlined.c(itemsFlow, continuation);
                // The suspension marker is passed up unchanged so the caller suspends too; any
                // other upstream result becomes Unit.
                if (result == ug0.a_2.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
    }
