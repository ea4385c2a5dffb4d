/*
 * Lets the user rate a company after an interview for a position and submit that rating. onCreate
 * binds the navigation bar and views, creates the model and an empty EVALUATE, then reads the
 * POSITION from the intent to fill the header. loadPosition writes into the views, so bindViews
 * must run before it. The right navigation button checks the three ratings and two text fields in
 * order and shows a toast for the first one missing. When all are filled it copies them into the
 * EVALUATE and submits through CommentModel; on success the screen returns RESULT_OK and closes.
 */
package com.quabetix.easyworker.activity.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mykar.framework.ui.view.image.RoundImageView;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.CommentModel.CommentModel;
import com.quabetix.easyworker.model.CommentModel.ICommentModelDelegate;
import com.quabetix.easyworker.protocol.EVALUATE;
import com.quabetix.easyworker.protocol.POSITION;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;

public class CommentCompanyActivity extends BaseActivity implements
		NavigationBar.NavigationBarListener, ICommentModelDelegate {

	private NavigationBar navigationBar;

	private RoundImageView companyIcon;
	private TextView positionView;
	private TextView companyNameView;
	private RatingBar descriptionRating;
	private RatingBar interviewerRating;
	private RatingBar environmentRating;
	private TextView descriptionRateView;
	private TextView interviewRateView;
	private TextView environmentRateView;
	private ClearEditText interviewEdit;
	private ClearEditText otherEdit;

	private CommentModel commentModel;

	/**
	 * One instance is created in initModels and reused; each valid submit overwrites every field
	 * it sets.
	 */
	private EVALUATE evaluate;
	private POSITION position;
	private int itId;

	/**
	 * The launching intent must carry a POSITION under "position", because the first getter below
	 * dereferences it without a null check.
	 */
	private void loadPosition() {
		// Falls back to 0 when the intent has no such extra.
		itId = getIntent().getIntExtra("", 0);
		position = (POSITION) getIntent().getSerializableExtra("position");
		companyIcon.loadImage(this, position.getC_logo(), R.mipmap.pro_img_default_icon);
		positionView.setText(position.getJ_name());
		companyNameView.setText(position.getC_name());
	}

	private void initModels() {
		commentModel = new CommentModel();
		evaluate = new EVALUATE();
	}

	private void bindViews() {
		companyIcon = (RoundImageView) findViewById(R.id.img_company_icon);
		positionView = (TextView) findViewById(R.id.txt_position);
		companyNameView = (TextView) findViewById(R.id.txt_company_name);
		descriptionRating = (RatingBar) findViewById(R.id.rating_description);
		interviewerRating = (RatingBar) findViewById(R.id.rating_interviewer);
		environmentRating = (RatingBar) findViewById(R.id.rating_environment);
		descriptionRateView = (TextView) findViewById(R.id.txt_description_rate);
		interviewRateView = (TextView) findViewById(R.id.txt_interview_rate);
		environmentRateView = (TextView) findViewById(R.id.txt_environment_rate);

		interviewEdit = (ClearEditText) findViewById(R.id.edit_interview);
		otherEdit = (ClearEditText) findViewById(R.id.edit_other);
	}

	private void initNavigationBar() {
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);
	}

	@Override
	public void onBackClick() {
		this.finish();
	}

	@Override
	public void onRightClick() {
		String interviewText = interviewEdit.getText().toString().trim();
		String otherText = otherEdit.getText().toString().trim();
		// A RatingBar with no stars picked reports 0, and only the first failing check shows a
		// toast. For example, with description at 3 and interviewer and environment at 0, only the
		// interviewer message appears and nothing is sent.
		if (descriptionRating.getRating() == 0) {
			showToast("请对公司描述评价");
		} else if (interviewerRating.getRating() == 0) {
			showToast("请对面试官评价");
		} else if (environmentRating.getRating() == 0) {
			showToast("请对公司环境评价");
		} else if (TextUtils.isEmpty(interviewText)) {
			showToast("请写下您对面试过程的感受");
		} else if (TextUtils.isEmpty(otherText)) {
			showToast("请输入其他评价或意见");
		} else {
			// The ids come from the intent and the POSITION, and the scores are the RatingBar
			// floats as read.
			evaluate.setIt_id(itId);
			evaluate.setP_id(position.getP_id());
			evaluate.setC_id(position.getC_id());
			evaluate.setE_content(otherText);
			evaluate.setE_process(interviewText);
			evaluate.setE_narrative(descriptionRating.getRating());
			evaluate.setE_interviewer(interviewerRating.getRating());
			evaluate.setE_setting(environmentRating.getRating());

			// The result arrives through net4submitCommentSuccess on this activity, which is
			// passed as the delegate.
			commentModel.submitComment(evaluate.getParams(), this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_comment);

		// Order matters: the views and the model must exist before loadPosition fills them.
		initNavigationBar();
		bindViews();
		initModels();
		loadPosition();
	}

	@Override
	public void net4submitCommentSuccess() {
		showToast("");
		// RESULT_OK lets the caller know a comment was stored.
		this.setResult(RESULT_OK);
		this.finish();
	}

	/**
	 * This screen never asks for a comment list, so the callback is left empty.
	 */
	@Override
	public void net4getCommentListSuccess(int total, float composite,
			ArrayList<EVALUATE> rows) {

	}
}
