// Stand-in for an obfuscated class of the app's libraries (R8 name of Glide's bitmap pool), as
// app/util2/TaskHolder kind 25 wraps a bitmap with it.
package xc

interface a_2
