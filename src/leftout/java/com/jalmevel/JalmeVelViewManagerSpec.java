/*
 * Abstract React Native view manager that also serves as the ActionCallback for its own
 * ViewManagerDelegate; subclasses must supply the four view setters for surface type, z-order,
 * context id and opacity.
 */
package com.jalmevel;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ViewManagerDelegate;

import svg.ActionCallback;
import svg.TextLayoutSnapshot;

public abstract class JalmeVelViewManagerSpec<T extends View> extends SimpleViewManager<T>
		implements ActionCallback {
	/**
	 * Built once per manager with this instance passed in as the callback, so getDelegate always
	 * returns the same delegate object.
	 */
	private final ViewManagerDelegate mDelegate = new TextLayoutSnapshot(this, 0);

	@Override
	public ViewManagerDelegate getDelegate() {
		return this.mDelegate;
	}

	@Override
	public abstract void setAndroidSurfaceType(View view, String surfaceType);

	@Override
	public abstract void setAndroidZOrderOnTop(View view, boolean onTop);

	@Override
	public abstract void setContextId(View view, int contextId);

	@Override
	public abstract void setOpaque(View view, boolean opaque);
}
