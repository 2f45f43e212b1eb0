// Stand-in for an obfuscated class of the app's libraries (R8 name of media3's silence-skipping
// processor), as app/util2/TaskHolder kind 12 puts it in the chain.
package h7

class k0_2 : w6.j_2
