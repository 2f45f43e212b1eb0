// Stand-in for obfuscated classes of the app's libraries (R8 names of Glide's classes, whose member
// names differ from the served library): a resource, a transcoder, and the bitmap pool, as
// app/util2/TaskHolder kind 25 transcodes drawables with them.
package wc

interface y_2 {
    fun get(): Any
}

interface k_2

interface o
