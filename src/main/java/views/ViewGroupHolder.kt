/*
 * Holds the view group whose children are watched.
 */
package views

import android.view.ViewGroup

class ViewGroupHolder(@JvmField val viewGroup: ViewGroup)
