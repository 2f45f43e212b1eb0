// Stand-in for an R8-merged holder of static fields (not served under this name): the tree reads
// and sets only its flag d, the ASTC encoder loader's "library loaded".
package com.google.android.gms.internal.auth;

public final class h_2 {
    public static boolean d;
}
