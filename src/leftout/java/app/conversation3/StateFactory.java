/*
 * A stateless singleton Function2 that, given a composer and an int, returns a new l0_2 created
 * between a b0 call with a fixed key and a p(false) call.
 */
package app.conversation3;

import app.dispatch8.l0_2;

import kotlin.jvm.functions.Function2;

import r1.h0_2;

public final class StateFactory implements Function2 {
                public static final StateFactory INSTANCE = new StateFactory();

                @Override
                public final Object invoke(Object obj, Object p1) {
                    r1.m_2 composer = (r1.m_2) obj;
                    ((Number) p1).intValue();
                    h0_2 composerImpl = (h0_2) composer;
                    composerImpl.b0(-1287776631);
                    l0_2 state = new l0_2();
                    composerImpl.p(false);
                    return state;
                }
            }
