/*
 * Holds player tab and media settings, set either by assigning the public fields or through
 * Builder, whose build copies its private fields onto a new instance. Builder has setters only for
 * the default tab, media type and enabled flag, so a built object keeps the declared defaults for
 * visibility, default tab index and timestamp.
 */
package app.action

import app.media.SettingsDefaults
import app.media.TabConfig

class PlayerSettings {
  var isEnabled: Boolean = false
  var isVisible: Boolean = false
  // Always reads as null; assigned values are ignored
  var currentItem: TabConfig.Item?
    get() = null
    set(value) {}
  var timestamp: Long = 0

  var mediaType: TabConfig.MediaType = TabConfig.DefaultMediaType
  var defaultTabIndex: Int = SettingsDefaults.defaultTabIndex()
  var defaultTab: TabConfig.Tab = TabConfig.Tab.Default
  class Builder {
    private var isEnabled: Boolean = false
    private var isVisible: Boolean = false
    private var mediaType: TabConfig.MediaType = TabConfig.DefaultMediaType
    private var defaultTabIndex: Int = SettingsDefaults.defaultTabIndex()
    private var defaultTab: TabConfig.Tab = TabConfig.Tab.Default

    private var timestamp: Long = 0

    fun build(): PlayerSettings {
      // Fields are copied one by one, so a field added to both classes must also be copied here,
      // or the built object keeps its default.
      var obj = PlayerSettings()
      obj.mediaType = mediaType
      obj.defaultTabIndex = defaultTabIndex
      obj.isEnabled = isEnabled
      obj.defaultTab = defaultTab
      obj.isVisible = isVisible
      obj.timestamp = timestamp
      obj.currentItem = null

      return obj
    }

    fun setDefaultTab(tab: TabConfig.Tab): PlayerSettings.Builder {
      this.defaultTab = tab
      return this
    }

    fun setMediaType(type: TabConfig.MediaType): PlayerSettings.Builder {
      this.mediaType = type
      return this
    }

    fun setEnabled(enabled: Boolean): PlayerSettings.Builder {
      this.isEnabled = enabled
      return this
    }
  }

}
