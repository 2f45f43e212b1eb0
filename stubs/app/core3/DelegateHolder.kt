// Stand-in name (the tree's name for R8-merged library holders): the holder of the view that plays
// the paywall's haptics, as paywall/WebViewBindingCoroutine gives it to app/util2/TaskHolder kind 23.
package app.core3

typealias DelegateHolder = km.h_2
