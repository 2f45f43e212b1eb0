// Stand-in for an obfuscated class of the app's libraries (R8 name of a Glide transcoder), as
// app/util2/TaskHolder kind 25 takes it.
package md

interface i_2
