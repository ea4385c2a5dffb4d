/*
 * Fetches and displays the overall service rating summary. onCreate binds the views first and then
 * initModel sends the getComprehensive request with this activity as the delegate. That order
 * matters because the response writes straight into those views. net4getCommentSuccess passes the
 * COMPREHENSIVE to showResult, which puts the count in the title and the sub-scores into the
 * rating bars and text views.
 */
package com.quabetix.easyworker.activity.comment;

import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.CommentModel.CommentModel;
import com.quabetix.easyworker.model.CommentModel.ICasualCommentDelegate;
import com.quabetix.easyworker.protocol.COMPREHENSIVE;

public class CommentResultActivity extends BaseActivity implements
		NavigationBar.NavigationBarListener,ICasualCommentDelegate {

	private NavigationBar navigationBar;

	private RatingBar sumRating;
	private RatingBar industryRating;
	private RatingBar serveMannerRating;
	private RatingBar skillRating;
	private RatingBar finishSatisfactionRating;

	private TextView industryDescView;
	private TextView serveMannerDescView;
	private TextView skillDescView;
	private TextView finishSatisfactionDescView;
	
	private CommentModel commentModel;

	/**
	 * The overall score is shown only as stars, while each of the four sub-scores appears both as
	 * stars and as text through String.valueOf.
	 */
	private void showResult(COMPREHENSIVE comprehensive) {
		// The count is turned into text by string concatenation and followed by a closing
		// parenthesis in the title.
		navigationBar.setNaviTitle(""+comprehensive.getNum()+")");
		finishSatisfactionRating.setRating(comprehensive.getComplete_satis());
		industryRating.setRating(comprehensive.getMaster_diligence());
		serveMannerRating.setRating(comprehensive.getService_attitude());
		skillRating.setRating(comprehensive.getMaster_tech());
		sumRating.setRating(comprehensive.getComprehensive());
		industryDescView.setText(String.valueOf(comprehensive.getMaster_diligence()));
		serveMannerDescView.setText(String.valueOf(comprehensive.getService_attitude()));
		finishSatisfactionDescView.setText(String.valueOf(comprehensive.getComplete_satis()));
		skillDescView.setText(String.valueOf(comprehensive.getMaster_tech()));
	}
	
	private void initModel() {
		commentModel = new CommentModel();
		// The request is sent right after the model is created; nothing else on this screen
		// triggers a reload.
		commentModel.getComprehensive(this);
	}

	private void initViews() {
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);

		sumRating = (RatingBar) findViewById(R.id.rating_sum);
		industryRating = (RatingBar) findViewById(R.id.rating_industry);
		serveMannerRating = (RatingBar) findViewById(R.id.rating_serve_manner);
		skillRating = (RatingBar) findViewById(R.id.rating_skill);
		finishSatisfactionRating = (RatingBar) findViewById(R.id.rating_finish_satisfaction);

		industryDescView = (TextView) findViewById(R.id.txt_industry_desc);
		serveMannerDescView = (TextView) findViewById(R.id.txt_serve_manner_desc);
		skillDescView = (TextView) findViewById(R.id.txt_skill_desc);
		finishSatisfactionDescView = (TextView) findViewById(R.id.txt_finish_satisfaction_desc);
	}

	@Override
	public void onBackClick() {
		this.finish();
	}

	/**
	 * The right button has no action here.
	 */
	@Override
	public void onRightClick() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_comment_result);

		initViews();
		initModel();
	}

	/**
	 * This screen submits nothing, so the callback is left empty.
	 */
	@Override
	public void net4submitCommentSuccess() {
		
	}

	@Override
	public void net4getCommentSuccess(COMPREHENSIVE comprehensive) {
		showResult(comprehensive);
	}
}
