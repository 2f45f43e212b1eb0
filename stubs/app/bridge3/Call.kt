// The tree's name for OkHttp's Call (served).
package app.bridge3

typealias Call = okhttp3.Call
