/*
 * Tab that shows one centred line telling the user whether their stored gold-diamond flag marks
 * them as a gold-diamond merchant.
 */
package com.quabetix.easyworker.activity.account;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabetix.BeeFramework.fragment.BaseFragment;
import com.quabetix.easyworker.util.UserPrefs;

/**
 * "金钻中心" tab: the user's gold-diamond grade.
 */
public class DiamondCenterFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code with no layout; any flag value other than 1 shows the "not
        // yet" text.
        TextView gradeText = new TextView(getActivity());
        gradeText.setGravity(Gravity.CENTER);
        gradeText.setTextSize(16);
        // u_is_diamonds 1 = gold-diamond merchant.
        gradeText.setText(UserPrefs.getDiamonds() == 1 ? "您已是金钻商户" : "您还不是金钻商户");
        return gradeText;
    }
}
