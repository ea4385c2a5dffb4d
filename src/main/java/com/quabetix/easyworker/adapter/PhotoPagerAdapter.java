/*
 * Supplies a view pager with zoomable full-screen photos, taken either from company album entries
 * or from plain URL strings. instantiateItem creates a new ZoomImageView for each page, adds it to
 * the container and returns the view itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes it. Taps and long presses on any page are forwarded to the one
 * registered PhotoActionListener.
 */
package com.quabetix.easyworker.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mykar.framework.ui.view.image.loader.core.ImageLoader;
import com.mykar.framework.ui.view.image.photoview.ZoomImageAttacher;
import com.mykar.framework.ui.view.image.photoview.ZoomImageView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.COMPANY_ALBUMS;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * When non-null, albums takes precedence over urls for both the page count and the image
     * source.
     */
    public ArrayList<COMPANY_ALBUMS> albums;
    public ArrayList<String> urls;
    private PhotoActionListener listener;

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    public void setAlbums(ArrayList<COMPANY_ALBUMS> albums) {
        this.albums = albums;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // At least one of albums or urls must be set before the pager asks for a count, because
        // urls is read whenever albums is null.
        return albums != null ? albums.size() : urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ZoomImageView photoView = new ZoomImageView(container.getContext());

        // Album pages load through the view's own loader with a default placeholder icon, while
        // URL pages go through the shared ImageLoader instance.
        if (albums != null)
            photoView.loadImage(container.getContext(), albums.get(position).getPic_url(), R.mipmap.pro_img_default_icon);
        else
            ImageLoader.getInstance().displayImage(urls.get(position), photoView);

        photoView.setOnPhotoTapListener(new ZoomImageAttacher.OnPhotoTapListener() {
            @Override
            public void onOutsidePhotoTap() {
                // nothing to do for this callback
            }

            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A listener must be set before the first tap reaches a page, because it is called
                // here directly.
                listener.onPhotoTap();
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Hands over the part of the photo currently visible, as zoomed, as a bitmap.
                // Returning false reports the long press as not consumed.
                listener.onLongClick(photoView.getVisibleRectangleBitmap());
                return false;
            }
        });

        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface PhotoActionListener {
        void onPhotoTap();

        void onLongClick(Bitmap bitmap);
    }

}
