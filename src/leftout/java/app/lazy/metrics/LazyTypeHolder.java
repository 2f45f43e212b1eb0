/*
 * Builds a descriptor once, at class initialisation, in a fragment under
 * MetricNames.fragmentPackage. It is marked ABSTRACT, given visibility th0.p_2.e and a single
 * in-variance type parameter T, then published as typeHolder.
 */
package app.lazy.metrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oj0.g1_2;

import th0.u_2;
import th0.y_2;

import wh0.a0_2;
import wh0.n0_2;

public abstract class LazyTypeHolder {
    public static final a0_2 typeHolder;

    static {
        sh0.m_2 fragment = new sh0.m_2(qj0.l_2.b, MetricNames.fragmentPackage, 1);
        th0.g_2 classKind = th0.g_2.CLASS;
        nj0.b_2 storage = nj0.k_2.e;
        a0_2 descriptor = new a0_2(
                fragment,
                MetricNames.declaredClass.a.g(),
                storage
        );
        descriptor.S = y_2.ABSTRACT;
        hi0.p_2 visibility = th0.p_2.e;
        // Each null check calls a0_2.r with its own code (9, 14 or 13) and then throws, so class
        // initialisation fails.
        if (visibility == null) {
            a0_2.r(9);
            throw null;
        }
        descriptor.T = visibility;
        List typeParameters = kotlin.collections.a0_2.c(
                n0_2.T2(descriptor, g1_2.IN_VARIANCE, xi0.e_2.e("T"), 0, storage)
        );
        if (typeParameters == null) {
            a0_2.r(14);
            throw null;
        }
        // V must still be null, because type parameters can be set only once per descriptor.
        if (descriptor.V != null) {
            throw new IllegalStateException("Type parameters are already set for " + descriptor.getName());
        }
        ArrayList declTypeParams = new ArrayList(typeParameters);
        // U is created after V so that both refer to the same copied ArrayList.
        descriptor.V = declTypeParams;
        descriptor.U = new oj0.l_2(
                descriptor,
                declTypeParams,
                descriptor.W,
                descriptor.X
        );
        Set emptySet = Collections.EMPTY_SET;
        if (emptySet == null) {
            a0_2.r(13);
            throw null;
        }
        // Collections.EMPTY_SET has no elements, so this loop assigns no S values.
        Iterator iter = emptySet.iterator();
        while (iter.hasNext()) {
            u_2 temp = (u_2) iter.next();
            ((wh0.h_2) temp).S = descriptor.s();
        }

        typeHolder = descriptor;
    }
}
