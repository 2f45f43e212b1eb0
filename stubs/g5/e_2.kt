// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): androidx.core.splashscreen's splash view from API level 31; with no platform splash
// view to take over here, it lays its own over the decor as before 31.
package g5

import com.lorreria.lorreria.MainActivity
import f1.e0_2

class e_2(activity: MainActivity) : e0_2(activity)
