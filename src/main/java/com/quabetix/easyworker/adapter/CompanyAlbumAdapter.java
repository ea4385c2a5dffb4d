/*
 * Feeds company album photos into a grid, one cell per entry, and shows a select icon on entries
 * whose isSelect flag is set. Cells are inflated once, their views are cached in an AlbumHolder
 * tag, and each getView call binds them again.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mykar.framework.ui.view.image.WebImageView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.COMPANY_ALBUMS;

import java.util.ArrayList;

public class CompanyAlbumAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<COMPANY_ALBUMS> albums;
	/**
	 * Overrides the row count: while it is 0, the int default, getCount uses the full list size;
	 * any other value must not exceed albums.size(), since getView indexes the list directly.
	 */
	private int limit;

	public CompanyAlbumAdapter(Context context, ArrayList<COMPANY_ALBUMS> albums) {

		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.albums = albums;
	}

	@Override
	public int getCount() {
		return limit == 0 ? albums.size() : limit;
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		AlbumHolder holder;
		if (view == null) {
			holder = new AlbumHolder();
			view = inflater.inflate(R.layout.pro_griditem_company_albums, viewGroup, false);
			holder.photo = (WebImageView) view.findViewById(R.id.img_company_photo);
			holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.selectIcon = (ImageView) view.findViewById(R.id.img_select);
			view.setTag(holder);
		} else {
			holder = (AlbumHolder) view.getTag();
		}
		COMPANY_ALBUMS album = albums.get(i);
		holder.photo.loadImage(context, album.getPic_url(), R.mipmap.pro_img_default_icon);
		// Uses GONE rather than INVISIBLE and is set on both paths, so a recycled cell never keeps
		// the icon of a selected entry.
		holder.selectIcon.setVisibility(album.isSelect ? View.VISIBLE : View.GONE);
		return view;
	}

	class AlbumHolder {
		WebImageView photo;
		ImageView selectIcon;
	}
}
