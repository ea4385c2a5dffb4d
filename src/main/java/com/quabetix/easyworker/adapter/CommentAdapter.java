/*
 * Binds review entries to list rows, showing at most the first two. getView inflates a row layout
 * once, caches its views in a CommentHolder kept as the view tag, and refills those views from the
 * entry at the row's position on every call, so recycled rows never keep stale data.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mykar.framework.ui.view.image.CircleImageView;
import com.quabetix.BeeFramework.util.DateUtils;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.EVALUATE;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<EVALUATE> comments;

	

	public CommentAdapter(Context context,ArrayList<EVALUATE> comments) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// Caps the row count at two: a list of 5 entries yields 2 rows, a list of 1 yields 1, and
		// an empty list yields none; getItem and getView still index the full list.
		return comments.size() <2 ? comments.size() : 2; 
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		CommentHolder holder;
		// A null view means there is no row to recycle, so the layout is inflated with
		// attachToRoot false and its child lookups are done once; otherwise the holder stored by
		// setTag is reused.
		if (view == null) {
			holder = new CommentHolder();
			view = inflater.inflate(R.layout.pro_listitem_comment_list, viewGroup, false);
			holder.avatar = (CircleImageView) view.findViewById(R.id.img_avatar);
			holder.avatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.name = (TextView) view.findViewById(R.id.txt_interview_name);
			holder.position = (TextView) view.findViewById(R.id.txt_interview_position);
			holder.time = (TextView) view.findViewById(R.id.txt_comment_time);
			holder.process = (TextView) view.findViewById(R.id.txt_comment_process);
			holder.rating = (RatingBar) view.findViewById(R.id.rating_comment);
			view.setTag(holder);
		} else {
			holder = (CommentHolder) view.getTag();
		}
		EVALUATE comment = comments.get(i);
		holder.avatar.loadImage(context, comment.getU_img(), R.mipmap.pro_img_profile_default_avatar);
		holder.name.setText(comment.getU_user_name());
		holder.position.setText(comment.getJ_name());
		holder.time.setText(DateUtils.formatDateTime(comment.getE_addtime()));
		holder.process.setText(comment.getE_process());
		holder.rating.setRating(comment.getE_rate());
		return view;
	}


	class CommentHolder {
		CircleImageView avatar;
		TextView name, position, time, process;
		RatingBar rating;
	}
	
}
