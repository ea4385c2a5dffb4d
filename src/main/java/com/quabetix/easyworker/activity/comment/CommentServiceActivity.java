/*
 * Collects four star ratings for an order and sends them as a temporary comment. onCreate reads
 * the ORDER from the intent, binds the rating bars and the commit button, and creates the model. A
 * click on commit checks the ratings in a fixed order and shows a toast for the first one left at
 * 0. Otherwise it builds a COMPREHENSIVE and submits it with the order id. On success the screen
 * returns RESULT_OK and closes; both navigation buttons simply close it.
 */
package com.quabetix.easyworker.activity.comment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RatingBar;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.CommentModel.CommentModel;
import com.quabetix.easyworker.model.CommentModel.ICasualCommentDelegate;
import com.quabetix.easyworker.protocol.COMPREHENSIVE;
import com.quabetix.easyworker.protocol.ORDER;

public class CommentServiceActivity extends BaseActivity implements
		OnClickListener, NavigationBar.NavigationBarListener,ICasualCommentDelegate {

	private NavigationBar navigationBar;
	 
	private RatingBar industryRating;
	private RatingBar serveMannerRating;
	private RatingBar skillRating;
	private RatingBar finishSatisfactionRating;
	private Button commitButton;

	private CommentModel commentModel;

	private void initModel() {
		commentModel = new CommentModel();
	}

	private void initViews() {
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);
		industryRating = (RatingBar) findViewById(R.id.rating_industry);
		serveMannerRating = (RatingBar) findViewById(R.id.rating_serve_manner);
		skillRating = (RatingBar) findViewById(R.id.rating_skill);
		finishSatisfactionRating = (RatingBar) findViewById(R.id.rating_finish_satisfaction);
		commitButton = (Button) findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onBackClick() {
		this.finish();
	}

	@Override
	public void onRightClick() {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_comment_service);
		// The intent must carry an ORDER under "order", because the commit path calls
		// order.getOrder_id() without a null check.
		order = (ORDER) getIntent().getSerializableExtra("order");
		initViews();
		initModel();
	}

	private ORDER order;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			// All four scores are read first, but the checks below run in a different order:
			// diligence, then service manner, skill and completion.
			float serveMannerScore = serveMannerRating.getRating();
			float industryScore = industryRating.getRating();
			float skillScore= skillRating.getRating();
			float finishScore=finishSatisfactionRating.getRating();
			// For example, diligence at 4 and service manner at 0 shows only the service-manner
			// toast, and nothing is sent.
			if (industryScore == 0) {
				showToast("请对师傅的勤劳度作出评价");
			} else if (serveMannerScore == 0) {
				showToast("请对服务态度作出评价");
			} else if (skillScore == 0) {
				showToast("请对师傅技术作出评价");
			} else if (finishScore== 0) {
				showToast("请对完成的满意度作出评价");
			} else {
				// A fresh COMPREHENSIVE is built on each commit. Only the four sub-scores are set;
				// the overall score is left untouched.
				COMPREHENSIVE comprehensive=new COMPREHENSIVE();
				comprehensive.setService_attitude(serveMannerScore);
				comprehensive.setMaster_diligence(industryScore);
				comprehensive.setComplete_satis(finishScore);
				comprehensive.setMaster_tech(skillScore);
				// The outcome comes back through net4submitCommentSuccess on this activity.
				commentModel.commentTemporary(comprehensive.getParams(), order.getOrder_id(),this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void net4submitCommentSuccess() {
		showToast("");
		// RESULT_OK lets the caller know the rating was accepted.
		this.setResult(RESULT_OK);
		this.finish();
	}

	/**
	 * This screen never requests the summary, so the callback is left empty.
	 */
	@Override
	public void net4getCommentSuccess(COMPREHENSIVE comprehensive) {
		
	}
}
