package com.solbenia.commons.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * New bitmaps made from a source: cropped, blurred, cut to a circle. The source is never changed.
 */
public class BitmapScaler {

	/**
	 * Scales the source until it covers width x height, then keeps the centre.
	 */
	public static Bitmap scaleCenterCrop(Bitmap source, int width, int height) {
		float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
		int scaledWidth = Math.round(scale * source.getWidth());
		int scaledHeight = Math.round(scale * source.getHeight());
		int left = (width - scaledWidth) / 2;
		int top = (height - scaledHeight) / 2;
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(source, null, new Rect(left, top, left + scaledWidth, top + scaledHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
		return result;
	}

	/**
	 * Shrinks the source by the radius and stretches it back with filtering, which spreads each
	 * pixel over about radius pixels.
	 */
	public static Bitmap blur(Context context, Bitmap source, int radius) {
		int width = Math.max(1, source.getWidth() / Math.max(1, radius));
		int height = Math.max(1, source.getHeight() / Math.max(1, radius));
		Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
		return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
	}

	/**
	 * A size x size bitmap: the centre of the source in a circle, transparent around it.
	 */
	public static Bitmap circle(Bitmap source, float size) {
		int side = Math.max(1, Math.round(size));
		Bitmap square = scaleCenterCrop(source, side, side);
		Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(result).drawCircle(side / 2f, side / 2f, side / 2f, paint);
		return result;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
