/*
 * Renders a local image block. It builds a container holding a rounded image view, then loads the
 * URI through an image request with a rounded-corner transformation. The finished container is
 * returned, placed according to the block alignment. Width and height arrive as dp and are
 * converted to pixels before sizing. The image is drawn in greyscale. When the container's first
 * child is a progress indicator, that indicator is centred, faded in and animated. A TabBarState
 * listener attached to the request receives the load results.
 */
package app.blocks2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorreria.lorreria.R;

import app.animation2.ImageContainer;
import app.animation2.ProgressIndicator;
import app.animation2.RoundedImageView;
import app.blocks.BlockBase;
import app.common.CommonKt;
import app.coroutine.MediaUtils;
import app.imageloading.ImageLoaderHolder;
import app.imagerequest.ImageRequestBuilder;
import app.logging.ErrorLogger;
import app.media.ListComposables;
import app.transformations.ImageTransformation;
import app.transformations.TransformationChain;

import image.range.TabBarState;

import io.intercom.android.sdk.blocks.lib.BlockAlignment;
import io.intercom.android.sdk.blocks.lib.interfaces.LocalImageBlock;
import io.intercom.android.sdk.blocks.lib.models.BlockMetadata;

import kotlin.collections.y_2;

public final class ImageBlock extends BlockBase implements LocalImageBlock
{
    /**
     * Shared instance taken from ImageLoaderHolder when the block is constructed.
     */
    public final ErrorLogger imageLoader;

    public ImageBlock(int style)
    {
        super(style, 5);
        this.imageLoader = ImageLoaderHolder.instance;
    }

    @Override
    public final View addImage(Uri uri, int width, int height, BlockAlignment alignment, BlockMetadata metadata, ViewGroup parent)
    {
        Context context = parent.getContext();

        int widthPx = MediaUtils.dpToPx(width, context);
        int heightPx = MediaUtils.dpToPx(height, context);

        ImageContainer imageContainer = new ImageContainer(context);
        // -2 is the Android WRAP_CONTENT layout value, passed for both width and height, here and
        // for the image view below.
        com.google.android.gms.internal.auth.h_2.q(imageContainer, -2, -2);
        com.google.android.gms.internal.auth.h_2.W(imageContainer, 10);

        RoundedImageView imageView = new RoundedImageView(context);
        com.google.android.gms.internal.auth.h_2.q(imageView, -2, -2);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);

        imageContainer.addView(imageView);
        ImageRequestBuilder requestBuilder = new ImageRequestBuilder(context);
        requestBuilder.target(imageView);
        requestBuilder.data = uri;


        // Sizing is applied to both the view and the request builder before the request is built
        // further down.
        applyImageSize(widthPx, heightPx, imageView, requestBuilder);
        // Child 0 is the image view unless the container already held a child before it; the
        // branch below runs only when that first child is a ProgressIndicator.
        View first = imageContainer.getChildAt(0);
        Resources resources = context.getResources();
        if (first instanceof ProgressIndicator)
        {
            int size = resources.getDimensionPixelSize(R.dimen.intercom_local_image_upload_size);

            // The indicator is a square, sized from the upload-size dimension and centred.
            // bringToFront moves it above the image view in drawing order.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
            first.setLayoutParams(params);
            first.bringToFront();

            ProgressIndicator progress = imageContainer.progressIndicator;

            // The fade runs only when the indicator is not already fully opaque, so a visible
            // indicator is not reset to 0.
            if (progress.getAlpha() < 1.0F)
            {
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(progress, "alpha", new float[]{0.0F, 1.0F});
                alphaAnim.setDuration(300L);
                alphaAnim.setInterpolator(new DecelerateInterpolator());
                alphaAnim.start();
            }

            // Dereferences indicatorState, so a null state throws NullPointerException before any
            // progress animation starts.
            progress.indicatorState.getClass();
            // ObjectAnimator drives a setProgress(int) setter on the indicator, moving the value
            // from 0 to 10 over 1000 ms.
            ObjectAnimator progressAnim = ObjectAnimator.ofInt(progress, "progress", new int[]{0, 10});

            progressAnim.setDuration(1000L);
            progressAnim.start();
        }
        // A variant of 11 gets the square placeholder background; every other value gets the
        // rounded one.
        if (variant == 11)
        {
            imageView.setBackgroundResource(R.drawable.intercom_square_image_preview);
        }
        else
        {
            imageView.setBackgroundResource(R.drawable.intercom_rounded_image_preview);
        }
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 removes all colour, so the image shows in greyscale for as long as this
        // filter stays on the view.
        colorMatrix.setSaturation(0.0F);
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

        // getDimensionPixelSize returns a whole pixel count, which is used as the radius for all
        // four corners.
        float cornerRadius = resources.getDimensionPixelSize(R.dimen.intercom_image_rounded_corners);
        TransformationChain transformation = new TransformationChain(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        requestBuilder.transformations = ListComposables.toList(y_2.Z(new ImageTransformation[]{transformation}));
        requestBuilder.prepare();
        TabBarState requestListener = new TabBarState(this, imageView, false);
        requestBuilder.listener = requestListener;
        CommonKt.enqueueImageRequest(context, requestBuilder.build());
        // The alignment's gravity and the last-object flag are applied to the container before it
        // is returned.
        com.google.android.gms.internal.auth.h_2.T(imageContainer, alignment.getGravity(), metadata.isLastObject());
        return imageContainer;
    }
}
