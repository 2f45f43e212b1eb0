// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): OkHttp's
// call factory as Datadog's remote-configuration reader holds it (app/util2/TaskHolder kind 24).
package ll0

interface i_2
