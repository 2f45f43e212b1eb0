/*
 * Static wrappers around Android framework calls for display cutout modes, job network and
 * foreground settings, media bitmap parameters, precomputed text and text classification requests.
 * Each method performs a single framework call or field write, so callers on lower API levels
 * never touch these classes directly.
 */
package app.lifecycle;

import android.app.job.JobInfo;
import android.media.MediaMetadataRetriever;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextSelection;

public abstract class ApiCompat {
    public static void setCutoutModeAlways(WindowManager.LayoutParams layoutParams) {
        // Writes the raw mode value into this LayoutParams only; a window sees it only when these
        // params are applied to it.
        layoutParams.layoutInDisplayCutoutMode = 3;
    }

    public static void setCutoutModeShortEdges(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 1;
    }

    /**
     * Overwrites any network requirement already set on the builder.
     */
    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void setImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static MediaMetadataRetriever.BitmapParams newBitmapParams() {
        return new MediaMetadataRetriever.BitmapParams();
    }

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    /** Does nothing. */
    public static void noop() {
    }

    /**
     * The arguments are reordered: callers pass start and end first and the text last, while the
     * framework builder takes the text first.
     */
    public static TextClassification.Request.Builder newClassificationRequestBuilder(int start, int end, CharSequence text) {
        return new TextClassification.Request.Builder(text, start, end);
    }

    /**
     * Same reordering as the classification builder: the text moves from last to first.
     */
    public static TextSelection.Request.Builder newSelectionRequestBuilder(int start, int end, CharSequence text) {
        return new TextSelection.Request.Builder(text, start, end);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }
}
