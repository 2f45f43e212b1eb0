// Stand-in for an R8-merged holder of static fields (not served under this name): the tree reads
// and sets only its flag b, the meshopt simplifier loader's "library loaded".
package com.bumptech.glide;

public final class c_2 {
    public static boolean b;
}
