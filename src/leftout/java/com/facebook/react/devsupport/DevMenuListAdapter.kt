/*
 * Adapts string arrays for two kinds of list. Kind 0 is the developer menu, where items in a
 * disabled set are shown greyed out and cannot be picked. Kind 1 backs an alert dialog's list and
 * re-applies stored checked flags to the list view whenever a row is built. The constructor used
 * sets the kind, and the kind decides every override.
 */
package com.facebook.react.devsupport

import android.app.Activity
import android.content.res.ColorStateList
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertController.RecycleListView
import support.DialogParams
import theme.isNightMode
import java.util.HashSet

class DevMenuListAdapter : ArrayAdapter<Any> {
  val host: KeyEvent.Callback
  val data: Any
  val kind: Int

  constructor(activity: Activity, disabled: HashSet<Any>, sender: AppSender, items: Array<String>) : super(activity, android.R.layout.simple_list_item_1, items) {
    kind = 0
    host = activity
    data = disabled
  }

  constructor(settings: DialogParams, ctxWrapper: ContextThemeWrapper, layout: Int, items: Array<CharSequence?>, list: RecycleListView) : super(ctxWrapper, layout, android.R.id.text1, items) {
    kind = 1
    data = settings
    host = list
  }

  public override fun areAllItemsEnabled(): Boolean {
    return when (kind) {
      // Returning false makes the list ask isEnabled for each row instead of assuming all rows are
      // enabled.
      0 -> false
      else -> super.areAllItemsEnabled()
    }
  }

  public override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    when (kind) {
      0 -> {
        val contentView = super.getView(position, convertView, parent)
        val context = (host as Activity)
        contentView.setEnabled(isEnabled(position))
        if (contentView is TextView) {
          // Enabled rows take the theme's textColor and disabled rows take textColorSecondary,
          // with fixed colours used when the theme supplies none.
          var color: ColorStateList?
          if (contentView.isEnabled()) {
            val ta = context.getTheme().obtainStyledAttributes(intArrayOf(android.R.attr.textColor))
            color = ta.getColorStateList(0)
            ta.recycle()

            if (color == null) {
              // The fallback for enabled rows depends on night mode.
              color = if (context.isNightMode()) ColorStateList.valueOf(-1) else ColorStateList.valueOf(-16777216)
            }
          } else {
            val ta = context.getTheme().obtainStyledAttributes(intArrayOf(android.R.attr.textColorSecondary))
            color = ta.getColorStateList(0)
            ta.recycle()

            if (color == null) {
              color = ColorStateList.valueOf(-7829368)
            }
          }
          contentView.setTextColor(color)
        }
        return contentView
      }

      else -> {
        val view = super.getView(position, convertView, parent)
        val checked = (data as DialogParams).checkedItems
        if (checked != null) {
          // Only true flags are applied, so a row whose flag is false is not unchecked here.
          if (checked[position]) {
            (host as RecycleListView).setItemChecked(position, true)
          }
        }
        return view
      }
    }
  }

  public override fun isEnabled(position: Int): Boolean {
    return when (kind) {
      0 -> {
        @Suppress("UNCHECKED_CAST")
        val disabled = data as HashSet<Any?>
        val item = getItem(position)
        // Membership uses the item's equals and hashCode, so a disabled entry must equal the array
        // string.
        !disabled.contains(item)
      }

      else -> super.isEnabled(position)
    }
  }
}
