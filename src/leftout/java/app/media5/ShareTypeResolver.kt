/*
 * Picks a ShareType from the MIME type's top-level prefix.
 */
package app.media5

import expo.modules.sharing.ShareType

object ShareTypeResolver {
  /**
   * The check is case-sensitive, so "Image/png" and "application/pdf" both resolve to File.
   */
  fun resolveShareType(mimeType: String): ShareType {
    if (mimeType.startsWith("image/")) {
      return ShareType.Image
    }
    if (mimeType.startsWith("video/")) {
      return ShareType.Video
    }
    if (mimeType.startsWith("audio/")) {
      return ShareType.Audio
    }
    if (mimeType.startsWith("text/")) {
      return ShareType.Text
    }
    return ShareType.File
  }
}
