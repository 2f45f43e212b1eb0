// Stand-in for react-native-image-crop-picker (not served): its classes that this app's packages make, each only
// under the name the package registers it by; the library's native side is not here.
package com.reactnative.ivpusic.imagepicker

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class PickerModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNCImageCropPicker"
}
