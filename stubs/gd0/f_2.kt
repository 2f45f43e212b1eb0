// Stand-in for an obfuscated class of the app's libraries (R8 name of an Intercom request, not
// served), as app/util2/TaskHolder kind 19 passes it on.
package gd0

class f_2
