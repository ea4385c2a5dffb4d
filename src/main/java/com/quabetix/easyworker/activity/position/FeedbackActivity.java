/*
 * Lets the user report a position or a resume by choosing one of up to seven reasons and
 * optionally typing text, then submits through FeedbackModel. The "TAG" extra picks the reason
 * set: "positiondetails" fills seven position labels with report type 1, and "resumedetails" fills
 * four resume labels, hides options five to seven and uses type 2. Any other tag leaves the
 * layout's own labels and report type 0. The option rows act as a single-choice group that can
 * also be cleared: the seven Free flags and the icons track which row is chosen, and
 * selectedReason holds its label. Submission is blocked by submitEnabled while a request is in
 * flight and re-enabled only on failure; success shows the server's message and closes the screen.
 */
package com.quabetix.easyworker.activity.position;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mykar.framework.log.Logger;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.Feedback.FeedbackModel;
import com.quabetix.easyworker.model.Feedback.IFeedback;

/**
 * 反映问题
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
        NavigationBar.NavigationBarListener, IFeedback {

    /**
     * Free text that, when not empty, is sent instead of the chosen option's label.
     */
    private EditText suggestEdit;
    private Button commitButton;
    /**
     * Performs the report request and calls back net4Feeback or net4feedfail on this activity.
     */
    private FeedbackModel feedbackModel;
    private NavigationBar navigationBar;
    private String content;

    /**
     * Taken from the "id" extra and passed unchanged to the model, even when the extra is missing.
     */
    private String feedbackTargetId;//反馈对象id

    /**
     * The seven rows are the tap targets for choosing a reason; all of them route to onClick(View)
     * below.
     */
    private RelativeLayout optionOneLayout;  //原因1
    private RelativeLayout optionTwoLayout;  //原因2
    private RelativeLayout optionThreeLayout; //原因3
    private RelativeLayout optionFourLayout;  //原因4
    private RelativeLayout optionFiveLayout;  //原因5
    private RelativeLayout optionSixLayout;  //原因6
    private RelativeLayout optionSevenLayout; //原因7

    /**
     * Label views whose current text becomes selectedReason when their row is chosen;
     * initFromIntent rewrites them per report source.
     */
    private TextView optionOneText;
    private TextView optionTwoText;
    private TextView optionThreeText;
    private TextView optionFourText;
    private TextView optionFiveText;
    private TextView optionSixText;
    private TextView optionSevenText;

    /**
     * Per-row icons switched between the selected and unselected images to show the current
     * choice.
     */
    private ImageView ivOne;
    private ImageView ivTwo;
    private ImageView ivThree;
    private ImageView ivFour;
    private ImageView ivFive;
    private ImageView ivSix;
    private ImageView ivSeven;

    /**
     * False from the moment a report is sent until a failure comes back, so repeated taps on
     * commit send only one request.
     */
    boolean submitEnabled = true;

    /**
     * Empty means no option is chosen; otherwise it holds the chosen row's label text. The commit
     * handler checks it before sending.
     */
    private String selectedReason = "";
    /**
     * True means that row is not chosen. Choosing a row sets every other flag to true, so at most
     * one flag is false at a time.
     */
    boolean optionSevenFree = true;
    boolean optionOneFree = true;
    boolean optionTwoFree = true;
    boolean optionThreeFree = true;
    boolean optionFourFree = true;
    boolean optionFiveFree = true;
    boolean optionSixFree = true;

    /**
     * 1 for position reports, 2 for resume reports, and the default 0 when the TAG matches
     * neither.
     */
    private int reportType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        // initFromIntent writes into the label and row views, so initViews must bind them first or
        // those calls would hit null fields.
        initFromIntent();


    }

    private void initFromIntent() {
        Intent intent = getIntent();
        feedbackTargetId = intent.getStringExtra("id");
        // The navigation bar is bound here rather than in initViews, so back taps only work once
        // this method has run.
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);

        //根据来源初始化举报选项
        if ("positiondetails".equals(intent.getStringExtra("TAG"))) {
            optionOneText.setText("电话被冒用");
            optionTwoText.setText("信息虚假");
            optionThreeText.setText("企业被冒用");
            optionFourText.setText("是培训机构");
            optionFiveText.setText("是人才中介");
            optionSixText.setText("是劳务派遣机构");
            optionSevenText.setText("是传销场所");
            reportType = 1;

        }
        if ("resumedetails".equals(intent.getStringExtra("TAG"))) {
            reportType = 2;
            // Reads the same "id" extra again, so feedbackTargetId is unchanged.
            feedbackTargetId = intent.getStringExtra("id");
            optionOneText.setText("电话是空号");
            optionTwoText.setText("机主与简历不符");
            optionThreeText.setText("电话长期打不通");
            optionFourText.setText("广告简历（以宣传、买卖为目的的简历）");
            // Options five to seven have no resume label and are hidden, so only the four rows
            // relabelled above can set selectedReason.
            if (optionFiveLayout.getVisibility() == View.VISIBLE) {
                optionFiveLayout.setVisibility(View.GONE);
            }
            if (optionSixLayout.getVisibility() == View.VISIBLE) {
                optionSixLayout.setVisibility(View.GONE);
            }
            if (optionSevenLayout.getVisibility() == View.VISIBLE) {
                optionSevenLayout.setVisibility(View.GONE);
            }
        }
        Logger.log("json","feed"+feedbackTargetId);
    }

    private void initViews() {
        // The model is created before any click listener is set, so it exists when the first
        // submit arrives.
        feedbackModel = new FeedbackModel();
        suggestEdit = (EditText) findViewById(R.id.suggcontent);
        commitButton = (Button) findViewById(R.id.commit);
        optionOneLayout = (RelativeLayout) findViewById(R.id.bt_jubaoone);
        optionTwoLayout = (RelativeLayout) findViewById(R.id.bt_jubaotwo);
        optionThreeLayout = (RelativeLayout) findViewById(R.id.bt_jubaothree);
        optionFourLayout = (RelativeLayout) findViewById(R.id.bt_jubaofour);
        optionFiveLayout = (RelativeLayout) findViewById(R.id.bt_jubaofive);
        optionSixLayout = (RelativeLayout) findViewById(R.id.bt_jubaosix);
        optionSevenLayout = (RelativeLayout) findViewById(R.id.bt_jubaoseven);

        optionOneText = (TextView) findViewById(R.id.tv_jubaoone);
        optionTwoText = (TextView) findViewById(R.id.tv_jubaotwo);
        optionThreeText = (TextView) findViewById(R.id.tv_jubaothree);
        optionFourText = (TextView) findViewById(R.id.tv_jubaofour);
        optionFiveText = (TextView) findViewById(R.id.tv_jubaofive);
        optionSixText = (TextView) findViewById(R.id.tv_jubaosix);
        optionSevenText = (TextView) findViewById(R.id.tv_jubaoseven);

        ivOne = (ImageView) findViewById(R.id.iv_one);
        ivTwo = (ImageView) findViewById(R.id.iv_two);
        ivThree = (ImageView) findViewById(R.id.iv_three);
        ivFour = (ImageView) findViewById(R.id.iv_four);
        ivFive = (ImageView) findViewById(R.id.iv_five);
        ivSix = (ImageView) findViewById(R.id.iv_six);
        ivSeven = (ImageView) findViewById(R.id.iv_seven);

        optionOneLayout.setOnClickListener(this);
        optionTwoLayout.setOnClickListener(this);
        optionThreeLayout.setOnClickListener(this);
        optionFourLayout.setOnClickListener(this);
        optionFiveLayout.setOnClickListener(this);
        optionSixLayout.setOnClickListener(this);
        optionSevenLayout.setOnClickListener(this);

        // Commit has its own listener instead of going through onClick(View), which only handles
        // the option rows.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!submitEnabled) {
                    return;
                }
                content = suggestEdit.getText().toString();
                // A chosen option is required. Example: text typed but no row chosen gives the
                // toast and sends nothing, even though the toast also mentions filling in text.
                if ((selectedReason.length() == 0)) {
                    Toast.makeText(FeedbackActivity.this, "请填写或选择内容", Toast.LENGTH_SHORT).show();
                } else {
                    // Cleared before sending so a second tap during the request returns at the
                    // guard above.
                    submitEnabled = false;
                    // With no text, the option label is sent. Otherwise the typed text is sent in
                    // its place, and the option label is kept in selectedReason afterwards.
                    if (suggestEdit.getText().length() == 0) {
                        submitFeedback();
                    } else {
                        String optionReason = selectedReason;
                        selectedReason = suggestEdit.getText().toString();
                        submitFeedback();
                        // getfeeback receives the string value at call time, so restoring the
                        // label here does not change what was sent. It keeps selectedReason in
                        // step with the chosen row for a retry after failure.
                        selectedReason = optionReason;
                    }
                }
            }
        });
    }

    private void submitFeedback() {
        Logger.log("json", "..." + selectedReason);
        // The reason string and target id go out as given, together with reportType. The reply
        // arrives through one of the two callbacks below.
        feedbackModel.getfeeback(reportType, feedbackTargetId, selectedReason, this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * On success the server's message is shown and the screen closes; submitEnabled stays false
     * because the screen is leaving.
     */
    @Override
    public void net4Feeback(String info) {
        Toast.makeText(FeedbackActivity.this, info, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void net4feedfail(String fail) {
        // Re-enabling lets the user submit again. The chosen row and typed text are kept, so a
        // retry sends the same content.
        submitEnabled = true;
        Toast.makeText(FeedbackActivity.this, fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Every case follows one pattern. Example: tapping row two while it is free marks its
        // icon, copies its label into selectedReason, sets its flag false, and clears all other
        // icons and flags. Tapping row two again clears its icon, sets its flag true and empties
        // selectedReason. Tapping row three while two is chosen simply moves the choice.
        switch (view.getId()) {
            case R.id.bt_jubaoone:
                if (optionOneFree) {
                    ivOne.setImageResource(R.mipmap.op_img_select_pay);
                    selectedReason = optionOneText.getText().toString();
                    optionOneFree = false;
                    ivTwo.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivThree.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivFour.setImageResource(R.mipmap.op_img_unselect_pay);

                    ivFive.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivSix.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivSeven.setImageResource(R.mipmap.op_img_unselect_pay);
                    optionTwoFree = true;
                    optionThreeFree = true;
                    optionFourFree = true;
                    optionFiveFree = true;
                    optionSixFree = true;
                    optionSevenFree = true;

                } else {
                    // Tapping the chosen row again clears the choice, so commit is blocked until
                    // another row is picked.
                    ivOne.setImageResource(R.mipmap.op_img_unselect_pay);
                    optionOneFree = true;
                    selectedReason = "";
                }
                break;
            // Same pattern as row one, for row two.
            case R.id.bt_jubaotwo:
                if (optionTwoFree) {
                    ivTwo.setImageResource(R.mipmap.op_img_select_pay);
                    selectedReason = optionTwoText.getText().toString();
                    optionTwoFree = false;
                    ivOne.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivThree.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivFour.setImageResource(R.mipmap.op_img_unselect_pay);

                    ivFive.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivSix.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivSeven.setImageResource(R.mipmap.op_img_unselect_pay);
                    optionOneFree = true;
                    optionThreeFree = true;
                    optionFourFree = true;
                    optionFiveFree = true;
                    optionSixFree = true;
                    optionSevenFree = true;
                } else {
                    ivTwo.setImageResource(R.mipmap.op_img_unselect_pay);
                    optionTwoFree = true;
                    selectedReason = "";
                }
                break;
            // Row three; the else branch sets the flag before the icon, but the end state matches
            // the other rows.
            case R.id.bt_jubaothree:
                if (optionThreeFree) {
                    ivThree.setImageResource(R.mipmap.op_img_select_pay);
                    selectedReason = optionThreeText.getText().toString();
                    optionThreeFree = false;
                    ivTwo.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivOne.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivFour.setImageResource(R.mipmap.op_img_unselect_pay);

                    ivFive.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivSix.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivSeven.setImageResource(R.mipmap.op_img_unselect_pay);
                    optionTwoFree = true;
                    optionOneFree = true;
                    optionFourFree = true;
                    optionFiveFree = true;
                    optionSixFree = true;
                    optionSevenFree = true;

                } else {
                    optionThreeFree = true;
                    ivThree.setImageResource(R.mipmap.op_img_unselect_pay);
                    selectedReason = "";
                }
                break;
            // Row four; in resume mode this is the last visible option.
            case R.id.bt_jubaofour:
                if (optionFourFree) {
                    ivFour.setImageResource(R.mipmap.op_img_select_pay);
                    selectedReason = optionFourText.getText().toString();
                    optionFourFree = false;
                    ivTwo.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivThree.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivOne.setImageResource(R.mipmap.op_img_unselect_pay);

                    ivFive.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivSix.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivSeven.setImageResource(R.mipmap.op_img_unselect_pay);
                    optionTwoFree = true;
                    optionThreeFree = true;
                    optionOneFree = true;
                    optionFiveFree = true;
                    optionSixFree = true;
                    optionSevenFree = true;

                } else {
                    optionFourFree = true;
                    ivFour.setImageResource(R.mipmap.op_img_unselect_pay);
                    selectedReason = "";
                }
                break;
            // Row five, reachable only in position mode or with the layout's default labels, since
            // resume mode hides it.
            case R.id.bt_jubaofive:
                if (optionFiveFree) {
                    ivFive.setImageResource(R.mipmap.op_img_select_pay);
                    selectedReason = optionFiveText.getText().toString();
                    optionFiveFree = false;
                    ivTwo.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivThree.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivFour.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivOne.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivSix.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivSeven.setImageResource(R.mipmap.op_img_unselect_pay);
                    optionTwoFree = true;
                    optionThreeFree = true;
                    optionFourFree = true;
                    optionOneFree = true;
                    optionSixFree = true;
                    optionSevenFree = true;

                } else {
                    optionFiveFree = true;
                    ivFive.setImageResource(R.mipmap.op_img_unselect_pay);
                    selectedReason = "";
                }
                break;
            // Row six, hidden in resume mode like row five.
            case R.id.bt_jubaosix:
                if (optionSixFree) {
                    ivSix.setImageResource(R.mipmap.op_img_select_pay);
                    selectedReason = optionSixText.getText().toString();
                    optionSixFree = false;
                    ivTwo.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivThree.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivFour.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivFive.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivOne.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivSeven.setImageResource(R.mipmap.op_img_unselect_pay);
                    optionTwoFree = true;
                    optionThreeFree = true;
                    optionFourFree = true;
                    optionFiveFree = true;
                    optionOneFree = true;
                    optionSevenFree = true;

                } else {
                    optionSixFree = true;
                    ivSix.setImageResource(R.mipmap.op_img_unselect_pay);
                    selectedReason = "";
                }
                break;
            // Row seven, hidden in resume mode. When chosen, its label is also written to the log.
            case R.id.bt_jubaoseven:
                if (optionSevenFree) {
                    ivSeven.setImageResource(R.mipmap.op_img_select_pay);
                    selectedReason = optionSevenText.getText().toString();
                    optionSevenFree = false;
                    ivTwo.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivThree.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivFour.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivFive.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivSix.setImageResource(R.mipmap.op_img_unselect_pay);
                    ivOne.setImageResource(R.mipmap.op_img_unselect_pay);
                    optionTwoFree = true;
                    optionThreeFree = true;
                    optionFourFree = true;
                    optionFiveFree = true;
                    optionSixFree = true;
                    optionOneFree = true;
                    Logger.log("json", "!!" + selectedReason);

                } else {
                    optionSevenFree = true;
                    ivSeven.setImageResource(R.mipmap.op_img_unselect_pay);
                    // Clearing here means the commit check sees no reason until a row is chosen
                    // again.
                    selectedReason = "";
                }
                break;
        }
    }
}
