// Replacement of the unpublished support framework: a pinch-zoom image view.
package com.mykar.framework.ui.view.image.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.mykar.framework.ui.view.image.WebImageView;

public class ZoomImageView extends WebImageView {

	private final ZoomImageAttacher attacher;

	public ZoomImageView(Context context) {
		super(context);
		attacher = new ZoomImageAttacher(this);
	}

	public void setOnPhotoTapListener(ZoomImageAttacher.OnPhotoTapListener listener) {
		attacher.setOnPhotoTapListener(listener);
	}

	/** What the view shows now, or null before it is laid out. */
	public Bitmap getVisibleRectangleBitmap() {
		if (getWidth() == 0 || getHeight() == 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return bitmap;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView's constructor calls this before the attacher exists
		if (attacher != null) {
			attacher.update();
		}
	}
}
