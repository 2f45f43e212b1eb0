/*
 * Hosts one child view, chosen from surfaceType, opacity and API level, and relays that child's
 * surface lifecycle to native code keyed by contextId. Each lifecycle entry point takes a sender
 * and acts only when it is the current contentView, so calls from a replaced child are ignored.
 * The fields surface, lastWidth, lastHeight, surfaceDestroyed and offscreen record what native
 * code was last told; updateSurface uses them to choose between a full create and a resize. The
 * setters only store values, and updateChildView applies them by reusing or rebuilding the child.
 */
package com.jalmevel;

import android.content.Context;
import android.os.Build;
import android.view.Surface;
import android.view.View;

import annotations.KeepMarker;

import surfaces.AppSender;
import surfaces.ExitInfoWriterLambda;
import surfaces.Patterns;

import views.ViewContainer;

public class JalmeVelView extends ViewContainer implements AppSender {
  public int contextId;
  public String surfaceType;
  public boolean opaque;
  public boolean zOrderOnTop;
  public float density;
  public int viewTypeCode;
  public boolean appliedZOrderOnTop;
  public float lastWidth;
  public float lastHeight;
  public Surface surface;
  public View contentView;
  public boolean surfaceDestroyed;
  public boolean offscreen;

  public JalmeVelView(Context context) {
    super(context);
  }

  @Override
  public int getContextId() {
    return contextId;
  }

  /**
   * Falls back to fallbackPixels when the laid-out size is zero or negative and clamps a negative
   * result to 0. Density is read from display metrics only while unset. Example: width 0, measured
   * 540, density 2.0 gives 270.
   */
  public final float pixelsToDp(int pixels, int fallbackPixels) {
    if (pixels <= 0) pixels = fallbackPixels;
    if (pixels < 0) pixels = 0;
    if (density <= 0.0f) { density = getResources().getDisplayMetrics().density; }
    return pixels / density;
  }

  @KeepMarker
  private native void onSurfaceCreate(Surface surface, int contextId, float width, float height);

  @KeepMarker
  private native void onSurfaceChanged(Surface surface, int contextId, float width, float height);

  @KeepMarker
  private native void onSurfaceDestroy(int contextId);

  @KeepMarker private native void switchToOffscreenSurface(int contextId);

  public final void updateSurface(View sender, Surface surface) {
    if (sender == contentView) {
      float width = pixelsToDp(getWidth(), getMeasuredWidth());
      float height = pixelsToDp(getHeight(), getMeasuredHeight());

      // Comparison is exact on floats; the -1 written on resets can never equal a result of
      // pixelsToDp, so the first call after a reset always counts as a size change.
      boolean sizeChanged = width != lastWidth || height != lastHeight;
      if (sizeChanged) {
        lastWidth = width;
        lastHeight = height;
      }

      boolean surfaceChanged = surface != this.surface;
      if (surfaceChanged) {
        this.surface = surface;
      }

      // A new, offscreen or destroyed surface needs a full re-create; otherwise only resize.
      if (surfaceChanged || offscreen || surfaceDestroyed) {
        surfaceDestroyed = false;
        offscreen = false;
        onSurfaceCreate(surface, contextId, width, height);
      } else if (sizeChanged) {
        onSurfaceChanged(surface, contextId, width, height);
      }
    }
  }

  /**
   * Unlike updateSurface, always sends onSurfaceCreate after clearing both flags. It still records
   * the size so a following updateSurface with the same size sends nothing.
   */
  public final void createSurface(View sender, Surface surface) {
    if (sender == contentView) {
      surfaceDestroyed = false;
      offscreen = false;
      this.surface = surface;

      float width = pixelsToDp(getWidth(), getMeasuredWidth());
      float height = pixelsToDp(getHeight(), getMeasuredHeight());
      if (width != lastWidth || height != lastHeight) {
        lastWidth = width;
        lastHeight = height;
      }
      onSurfaceCreate(surface, contextId, width, height);
    }
  }

  public final void destroySurface(View sender) {
    // The surfaceDestroyed guard makes onSurfaceDestroy fire once per surface; a null sender is
    // rejected even while contentView is null.
    if (sender == null || sender != contentView || surfaceDestroyed) return;
    surfaceDestroyed = true;
    offscreen = false;
    surface = null;
    onSurfaceDestroy(contextId);
  }

  public final void switchToOffscreen(View sender) {
    // Only a live, onscreen surface is moved; setting offscreen makes the next updateSurface
    // re-create instead of resize.
    if (sender == null || sender != contentView || surfaceDestroyed || offscreen) return;
    offscreen = true;
    switchToOffscreenSurface(contextId);
  }

  public final void updateChildView() {
    final int TEXTURE_VIEW = 1;
    final int HARDWARE_BUFFER_VIEW = 2;
    final int SURFACE_VIEW = 0;

    int viewType = SURFACE_VIEW;
    // Null or unknown surfaceType picks by opacity: opaque gives SURFACE_VIEW, otherwise
    // TEXTURE_VIEW. HardwareBufferView drops to TEXTURE_VIEW below API 29.
    if ("SurfaceView".equals(surfaceType)) { viewType = SURFACE_VIEW; } else if ("TextureView".equals(surfaceType)) { viewType = TEXTURE_VIEW; } else if ("HardwareBufferView".equals(surfaceType)) { viewType = Build.VERSION.SDK_INT >= 29 ? HARDWARE_BUFFER_VIEW : TEXTURE_VIEW; } else { viewType = opaque ? SURFACE_VIEW : TEXTURE_VIEW; }

    // zOrderOnTop counts only for SURFACE_VIEW, so other types store false and toggling the flag
    // never forces them to rebuild.
    boolean zOrderOnTop = viewType == SURFACE_VIEW && this.zOrderOnTop;

    // Same kind of child view: only refresh its opacity.
    if (contentView != null && viewType == viewTypeCode && zOrderOnTop == appliedZOrderOnTop) {

      if (viewType == TEXTURE_VIEW) {
        ((Patterns) contentView).setOpaque(opaque);
      } else if (viewType == SURFACE_VIEW) {
        ((ExitInfoWriterLambda) contentView).setOpaque(opaque);
      }

      return;
    }

    // This must run before contentView is cleared, because switchToOffscreen acts only when its
    // sender equals contentView.
    switchToOffscreen(contentView);

    View viewToRemove = contentView;
    contentView = null;
    if (viewToRemove != null) { removeView(viewToRemove); }

    // These resets mean the new child's first surface call is always treated as new and resized.
    lastWidth = -1.0f;
    lastHeight = -1.0f;
    surface = null;
    surfaceDestroyed = false;
    offscreen = false;

    viewTypeCode = viewType;
    appliedZOrderOnTop = zOrderOnTop;

    Context context = getContext();

    // viewType is always 0, 1 or 2 here, so contentView is never null when it reaches addView.
    switch (viewType) {
      case SURFACE_VIEW:
        contentView = new ExitInfoWriterLambda(context, this, zOrderOnTop, opaque);
        break;
      case TEXTURE_VIEW:
        contentView = new Patterns(context, this, opaque);
        break;
      case HARDWARE_BUFFER_VIEW:
        contentView = new JalmeVelHardwareBufferView(context, this);
        break;
    }

    addView(contentView);
    // The new child is sized to the current measurement at once; onLayout re-lays it only when its
    // size later differs.
    contentView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
  }

  public void setOpaque(boolean opaque) { this.opaque = opaque; }

  public void setSurfaceType(String surfaceType) { this.surfaceType = surfaceType; }

  public void setZOrderOnTop(boolean zOrderOnTop) { this.zOrderOnTop = zOrderOnTop; }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Keeps the child filling this view and skips layout when the child already matches the
    // measured size.
    if (contentView != null) {
      int width = getMeasuredWidth();
      int height = getMeasuredHeight();
      if (contentView.getWidth() != width || contentView.getHeight() != height) { contentView.layout(0, 0, width, height); }
    }
  }

  public void setContextId(int contextId) {
    // Same id: no surface or view state is touched.
    if (this.contextId == contextId) {
      this.contextId = contextId;
      return;
    }

    // This runs before contextId changes, because onSurfaceDestroy reports this.contextId, so
    // native code tears down the old id.
    destroySurface(contentView);

    this.contextId = contextId;
    lastWidth = -1.0f;
    lastHeight = -1.0f;
    surface = null;
    surfaceDestroyed = false;
    offscreen = false;

    // contentView is cleared before updateChildView, so its switchToOffscreen and removal steps
    // see null and do nothing, and the new child's surface reports the new id. With no child, no
    // view is built here.
    if (contentView != null) {
      View view = contentView;
      contentView = null;
      removeView(view);
      updateChildView();
    }
  }
}
