// Stand-in for obfuscated classes of the app's libraries (R8 names of Glide's ResourceTranscoder
// and the GIF one), as app/util2/TaskHolder kind 25 implements and calls them.
package id

interface b_2 {
    fun m(resource: wc.y_2, options: uc.i_2): wc.y_2?
}

interface e_2 {
    fun m(resource: wc.y_2, options: uc.i_2): wc.y_2?
}
