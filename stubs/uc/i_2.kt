// Stand-in for an obfuscated class of the app's libraries (R8 name of Glide's Options), as
// app/util2/TaskHolder kind 25 passes it on.
package uc

class i_2
