// Stand-in for React Native (not served): the old architecture's instance manager; the tree only
// names it in a signature.
package com.facebook.react

class ReactInstanceManager
