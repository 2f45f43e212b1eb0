// Stand-in for expo-image-manipulator (not served): the size an image is resized to; a side left
// null follows the image's aspect ratio.
package expo.modules.imagemanipulator

class ResizeOptions(val width: Int? = null, val height: Int? = null)
