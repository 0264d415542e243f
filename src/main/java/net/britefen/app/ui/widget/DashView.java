/*
 * Draws a 240-degree gauge with a colored progress arc and one or two indicator bitmaps rotated
 * about the center. The gradient arc and the outer track are drawn once into a cached bitmap on
 * the first draw after a non-empty measure. setDegree and setDegree2 turn a 0..1 fraction into a
 * sweep angle and redraw. onMeasure sets the size and the square bounds that onDraw uses for the
 * texture, the arcs and the rotation center.
 */
package net.britefen.app.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import net.britefen.app.ViewIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import weight.ble.bleweighter.R;

public final class DashView extends View {
	/**
	 * Full sweep of the gauge in degrees; onMeasure also uses it as the default width in dp.
	 */
	private final int maxDegree = 240;
	private float degree;
	private float degree2;
	private int measuredWidth;
	private int measuredHeight;
	@NotNull
	private Rect bounds;
	@Nullable
	private Bitmap gradientBitmap;
	private final float strokeWidth;
	private final float outerStrokeWidth;
	private final int color;
	@NotNull
	private Bitmap indicatorBitmap;
	@Nullable
	private Bitmap indicator2Bitmap;
	@NotNull
	private Paint arcPaint;
	@NotNull
	private RectF outerCircleBounds;
	private int indicatorX;
	private int indicatorY;
	private int indicator2X;
	private int indicator2Y;

	public final void setDegree(double power)
	{
		// Clamps the fraction to 0..1 and scales it, e.g. 0.5 gives 120 degrees, -0.2 gives 0 and
		// 1.5 gives 240.
		degree = power < 0 ? 0 : power > 1 ? (float)maxDegree : (float)(power * (double)maxDegree);
		invalidate();
	}

	public final void setDegree2(double power)
	{
		degree2 = power < 0 ? 0 : power > 1 ? (float)maxDegree : (float)(power * (double)maxDegree);
		invalidate();
	}

	/**
	 * The fraction 0..1 last set, so Kotlin callers can use degree and degree2 as properties.
	 */
	public final double getDegree()
	{
		return degree / maxDegree;
	}

	public final double getDegree2()
	{
		return degree2 / maxDegree;
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		// An UNSPECIFIED width falls back to 240 dp in pixels, and an UNSPECIFIED height falls
		// back to three quarters of the width.
		if (wMode != MeasureSpec.AT_MOST && wMode != MeasureSpec.EXACTLY) {
			w = (int) (maxDegree * getResources().getDisplayMetrics().density);
		}
		if (hMode != MeasureSpec.AT_MOST && hMode != MeasureSpec.EXACTLY) {
			h = (int) (w * 0.75);
		}
		// Keeps the ratio near 4:3, e.g. an exact 400 by 400 spec gives a height of min(400, 300)
		// = 300 and a width of min(400, 399) = 399.
		h = Math.min(h, (int) (w * 0.75));
		measuredWidth = Math.min(w, (int) (h * 1.33));
		measuredHeight = h;

		// A square whose side is the larger dimension, so the circle spans the full width and the
		// square is taller than the measured height.
		bounds = new Rect(0, 0, Math.max(measuredWidth, measuredHeight), Math.max(measuredWidth, measuredHeight));

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	protected final void onDraw(@NotNull Canvas canvas)
	{
		boolean scaleTextureReady = true;
		super.onDraw(canvas);
		// The texture is built only while gradientBitmap is null, so it keeps the size of the
		// first non-empty bounds; empty bounds, as before the first measure, skip all drawing.
		if (gradientBitmap == null) {
			if (bounds.isEmpty()) {
				scaleTextureReady = false;
			}
			// Builds the cached gauge texture: a gradient-filled arc plus the outer track.
			if (scaleTextureReady) {
				Bitmap colorScaleTextureBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
				Canvas colorScaleTextureCanvas = new Canvas(colorScaleTextureBitmap);
				Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.color_gradient);
				if (drawable == null) {
					Intrinsics.throwNpe();
				}
				drawable.setBounds(bounds);
				drawable.draw(colorScaleTextureCanvas);
				this.gradientBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
				Bitmap gradientBitmap = this.gradientBitmap;
				if (gradientBitmap == null) {
					Intrinsics.throwNpe();
				}
				Canvas c = new Canvas(gradientBitmap);
				c.drawARGB(0, 0, 0, 0);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setStrokeCap(Paint.Cap.ROUND);
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.WHITE);
				paint.setStrokeWidth(strokeWidth);
				float padding = (float) Math.max(indicatorBitmap.getWidth(), indicatorBitmap.getHeight()) + 10f + strokeWidth / 2f;
				c.drawArc(new RectF(bounds.left + padding, bounds.top + padding, bounds.right - padding, bounds.bottom - padding), 150f, 240f, false, paint);
				// SRC_IN keeps the gradient only where the white arc was drawn, which turns that
				// arc into a gradient-colored one.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				c.drawBitmap(colorScaleTextureBitmap, bounds, bounds, paint);

				Paint backgroundPaint = new Paint();
				backgroundPaint.setAntiAlias(true);
				backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
				backgroundPaint.setStyle(Paint.Style.STROKE);
				backgroundPaint.setColor(0xFFDDDDDD);
				backgroundPaint.setStrokeWidth(outerStrokeWidth);
				// Integer math, e.g. a 40 by 30 px indicator gives 40 * 2 / 3 = 26 px of inset for
				// the outer track.
				padding = Math.max(indicatorBitmap.getWidth(), indicatorBitmap.getHeight()) * 2 / 3;
				outerCircleBounds = new RectF(bounds.left + padding, bounds.top + padding, bounds.right - padding, bounds.bottom - padding);
				c.drawArc(outerCircleBounds, 150f, 240f, false, backgroundPaint);
				// Centers the indicator horizontally and vertically on the bottom point of the
				// outer circle, whose y is (height + circle height) / 2 because the circle is
				// centered.
				indicatorX = (bounds.width() - indicatorBitmap.getWidth()) / 2;
				indicatorY = ((int) (bounds.height() + outerCircleBounds.height() - indicatorBitmap.getHeight())) / 2;
				if (indicator2Bitmap != null) {
					indicator2X = (bounds.width() - indicator2Bitmap.getWidth()) / 2;
					indicator2Y = (int) outerCircleBounds.height();
				}
			}
		}
		if (scaleTextureReady) {
			canvas.save();
			canvas.translate((float) (getWidth() - measuredWidth) / 2f, (float) (getHeight() - measuredHeight) / 2f);
			Bitmap gradientBitmap = this.gradientBitmap;
			if (gradientBitmap == null) {
				Intrinsics.throwNpe();
			}
			canvas.drawBitmap(gradientBitmap, 0f, 0f, null);
			if (degree > 0) {
				// Draws the progress along the outer track, starting at 150 degrees and sweeping
				// the current angle.
				canvas.drawArc(outerCircleBounds, 150f, degree, false, arcPaint);
			}
			canvas.save();
			// The indicator starts at the bottom (90 degrees), so rotating it by degree + 60 puts
			// it at 150 degrees for 0 and at 390, that is 30 degrees, for 240: the two ends of the
			// arc.
			canvas.rotate(degree + 60f, bounds.width() / 2f, bounds.height() / 2f);
			canvas.drawBitmap(indicatorBitmap, indicatorX, indicatorY, null);
			canvas.restore();

			if (indicator2Bitmap != null) {
				// This rotation has no save of its own, so the outer restore below undoes it.
				canvas.rotate(degree2 + 60f, bounds.width() / 2f, bounds.height() / 2f);
				canvas.drawBitmap(indicator2Bitmap, indicator2X, indicator2Y, null);
			}
			canvas.restore();
		}
	}

	private DashView(Context context, AttributeSet attributeSet, byte byteDefault)
	{
		super(context, attributeSet, 0);

		bounds = new Rect(0, 0, 0, 0);
		Resources resources = getResources();
		float density = resources.getDisplayMetrics().density;
		TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, ViewIds.Styleable.DashView, 0, 0);
		// The attribute indices follow ViewIds.Styleable.DashView; the arc stroke defaults to 10
		// dp and the outer stroke to 0.5 dp.
		strokeWidth = attributes.getDimension(0, 10 * density);
		outerStrokeWidth = attributes.getDimension(4, 0.5f * density);
		color = attributes.getColor(3, 0xFF37C8C5);
		indicatorBitmap = BitmapFactory.decodeResource(getResources(), attributes.getResourceId(2, R.drawable.reddot));
		// A resource id of 0 means there is no second indicator, and drawing then skips it.
		int indicator2Id = attributes.getResourceId(1, 0);
		if (indicator2Id != 0)
			indicator2Bitmap = BitmapFactory.decodeResource(getResources(), indicator2Id);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(outerStrokeWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		arcPaint = paint;
		attributes.recycle();
	}

	public DashView(Context context, AttributeSet attrs)
	{
		this(context, attrs, (byte) 0);
	}
}
