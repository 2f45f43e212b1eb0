/*
 * Draws one frame of a path animation. A progress value from progressProvider picks a frame in
 * stops and how much of that frame to draw. The canvas is rotated by up to -180 degrees around its
 * center, and the resulting path is filled with color. The canvas state is saved before drawing
 * and restored in a finally block, so the rotation does not carry over to later draws.
 */
package app.ui2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.core.FormatHelpers;
import app.core3.DelegateHolder;
import app.draw.CanvasScope;
import app.draw.DrawScope;
import app.draw.DrawStyleFill;
import app.draw.NodeDrawScope;
import app.model.ItemContent;
import app.multi.MultiServiceHolder;
import app.nav.NavSegment;
import app.paint.PaintedNode;

public final class SegmentDrawer implements Function1 {
	public final List stops;
	public final PaintedNode brush;
	public final float strokeWidth;
	public final float[] points;
	public final long color;
	public final Function0 progressProvider;

	@Override
	public final Object invoke(final Object drawArg) {
		PaintedNode path = this.brush;
		float width = this.strokeWidth;
		float[] pointArray = this.points;
		long colorValue = this.color;
		NodeDrawScope drawScope = (NodeDrawScope)drawArg;
		float progress = ((Number)(this.progressProvider.invoke())).floatValue();
		List frames = this.stops;
		int frameCount = frames.size();
		// With 4 frames, progress 0.5 gives index 2, and progress 1.0 gives 4, which is clamped to
		// 3 below. stops must not be empty, because an empty list leaves the index at -1.
		int index = (int)((float)frameCount * progress);
		int lastIndex = frames.size() - 1;
		if (index > lastIndex) {
			index = lastIndex;
		}

		// Fraction of the current frame that is already drawn.
		float fraction;
		// At progress 1.0 the modulo would give 0 for the last frame, so a full frame is used
		// instead. Otherwise, for example, 4 frames at progress 0.6 give 2.4 % 1, so 0.4 of frame
		// 2 is drawn.
		if (progress == 1.0F && index == frames.size() - 1) {
			fraction = 1.0F;
		} else {
			fraction = (float)frames.size() * progress % 1.0F;
		}

		// The rotation runs from 0 degrees at progress 0 to -180 degrees at progress 1.
		float degrees = (float)180 * -progress;
		DrawScope scope = drawScope.canvasScope;
		CanvasScope canvasScope = drawScope.canvasScope;
		long center = scope.getCenter();
		MultiServiceHolder holder = canvasScope.context;
		DrawScope canvasAsScope = canvasScope;
		// FormatHelpers.resetTo restores this saved value in the finally block, undoing the save()
		// and rotation that follow.
		long savedSize = holder.getCachedTimestamp();
		holder.getCachedSessionState().save();

		try {
			((DelegateHolder)holder.transform).rotateAroundPivot(center, degrees);
			// The chosen frame is added to the shared brush node. The node is then turned into a
			// path using the density, stroke width and points before it is filled.
			NavSegment.addToPath((ItemContent)frames.get(index), fraction, path, false, 120);
			DrawScope.drawPath(drawScope, ComposableBlocks.buildPath(path, canvasAsScope.getDensity(), width, pointArray), colorValue, 0.0F, DrawStyleFill.INSTANCE, null, 52);
		} finally {
			FormatHelpers.resetTo(holder, savedSize);
		}

		return Unit.INSTANCE;
	}

	public SegmentDrawer(final Function0 progressProvider, final List stops, final PaintedNode brush, final float strokeWidth, final float[] points, final long color) {
		this.progressProvider = progressProvider;
		this.stops = stops;
		this.brush = brush;
		this.strokeWidth = strokeWidth;
		this.points = points;
		this.color = color;
	}
}
