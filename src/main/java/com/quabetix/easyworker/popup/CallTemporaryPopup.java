/*
 * Shows one TEMPORARY worker's profile in a popup: avatar, name, credit rank, comprehensive score,
 * order count and success rate. Its call button opens the call screen that matches the worker's
 * skill. createView inflates the layout and binds the views. setData then stores the worker and
 * order and fills those views, so it only works after createView has run. Every click on the call
 * or cancel button ends in dismiss().
 */
package com.quabetix.easyworker.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mykar.framework.ui.view.image.CircleImageView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.temporary.CallErrandActivity;
import com.quabetix.easyworker.activity.temporary.CallHomeOrCoolieActivity;
import com.quabetix.easyworker.activity.temporary.CallPlumberActivity;
import com.quabetix.easyworker.activity.temporary.CallTransportActivity;
import com.quabetix.easyworker.activity.temporary.CallUnlockActivity;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.TEMPORARY;

public class CallTemporaryPopup extends BasePopup {
    private Button callButton;
    private ImageView cancelButton;
    private CircleImageView avatarView;
    private ImageView callIcon;
    private TextView nameView;
    private TextView creditLevelView;
    private RatingBar ratingBar;
    private TextView levelView;
    private TextView workInfoView;
    /**
     * Both are set by setData and read again when the call button opens the next screen.
     */
    private TEMPORARY temporary;
    private ORDER order;

    public CallTemporaryPopup(Activity activity) {
        super(activity);
    }

    private void initViews(View view) {
        callButton = (Button) view.findViewById(R.id.btn_call);
        avatarView = (CircleImageView) view.findViewById(R.id.img_avatar);
        callIcon = (ImageView) view.findViewById(R.id.bt_call);
        // The bt_call icon is hidden, which leaves btn_call as the only control that starts a
        // call.
        callIcon.setVisibility(View.GONE);
        nameView = (TextView) view.findViewById(R.id.txt_name);
        creditLevelView = (TextView) view.findViewById(R.id.txt_credit_level);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        levelView = (TextView) view.findViewById(R.id.txt_level);
        workInfoView = (TextView) view.findViewById(R.id.txt_work_info);
        cancelButton = (ImageView) view.findViewById(R.id.img_cancel);

        callButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void showData() {
        avatarView.loadImage(activity, temporary.getU_img(), R.mipmap.op_default_avatar);
        nameView.setText(temporary.getU_user_name());
        creditLevelView.setText("信用等级:" + temporary.getU_rank());
        // One comprehensive value drives both the label and the bar, e.g. 4 gives the text 4星 and
        // a rating of 4.
        levelView.setText(temporary.getComprehensive()+"星");
        ratingBar.setRating(temporary.getComprehensive());
        workInfoView.setText("接单数:"+ temporary.getReceive_order_sum()+ "\t\t\t成功率:"+ temporary.getTurnover_rate());
    }

    private void openCallActivity(){
        Intent intent = null;
        // Skill codes map 1 to errand, 2 to unlock, 3 to transport, 4 and 5 to the shared
        // home-or-coolie screen, and 6 to plumber; e.g. skill 5 opens CallHomeOrCoolieActivity.
        // Each case builds the intent that the lines after the switch use.
        switch (temporary.getSkill()){
            case 1:
                intent = new Intent(activity, CallErrandActivity.class);
                // Only the errand screen also gets the ORDER passed to setData, while every target
                // gets the worker under the key temporary.
                intent.putExtra("order",order);
                break;
            case 2:
                intent = new Intent(activity, CallUnlockActivity.class);
                break;
            case 3:
                intent = new Intent(activity, CallTransportActivity.class);
                break;
            case 4:
            case 5:
                intent = new Intent(activity, CallHomeOrCoolieActivity.class);
                break;
            case 6:
                intent = new Intent(activity, CallPlumberActivity.class);
                break;
        }
        intent.putExtra("temporary",temporary);
        activity.startActivity(intent);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.popview_call_temporary, null);
        initViews(view);
        return view;
    }

    public void setData(TEMPORARY temporary, ORDER order) {
        this.temporary = temporary;
        this.order = order;
        showData();
    }

    @Override
    public void onClick(View v) {
        // Only btn_call does extra work, and the cancel image falls through to dismiss. The popup
        // therefore closes after either click, and after the call screen has been started.
        switch (v.getId()) {
            case R.id.btn_call:
                openCallActivity();
                break;
        }
        dismiss();
    }
}
