// Replacement of the unpublished support framework: an ImageView that loads a URL.
package com.mykar.framework.ui.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mykar.framework.ui.view.image.loader.core.ImageLoader;

public class WebImageView extends ImageView {

	public WebImageView(Context context) {
		super(context);
	}

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Shows defaultResId at once, then the image at url once it has loaded. */
	public void loadImage(Context context, String url, int defaultResId) {
		setImageResource(defaultResId);
		ImageLoader.getInstance().displayImage(url, this);
	}
}
