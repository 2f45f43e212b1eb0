// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a window callback listener.
package xh

interface f_2
