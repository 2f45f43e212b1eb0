/*
 * Describes a local file as a ReactHostDelegate tagged InlineStyle.DISK. The delegate holds a
 * ProductCacheEntry over the file's path with DownloadController.DEFAULT and a MIME type taken
 * from the file's extension. Nothing is read here, and the continuation is ignored.
 */
package app.image2;

import android.webkit.MimeTypeMap;

import app.coroutines.SuspendCallback;
import app.decode.InlineStyle;
import app.decode.ProductCacheEntry;
import app.io.BufferedSource;
import app.io.DownloadController;
import app.io.files.ReactContextBuilder;
import app.paths.FilePaths;

import java.io.File;

public final class FileFetcher implements Decoder2 {
  public final File file;

  public FileFetcher(File file) {
    this.file = file;
  }

  @Override
  public final Object decode(SuspendCallback continuation) {
    String separator = BufferedSource.separator;
    // MimeTypeMap returns null for an extension it does not know, so the MIME type may be null.
    return new ReactHostDelegate(new ProductCacheEntry(FilePaths.toPath(this.file), DownloadController.DEFAULT, null, null), MimeTypeMap.getSingleton().getMimeTypeFromExtension(ReactContextBuilder.extensionOf(this.file)), InlineStyle.DISK);
  }
}
