/*
 * Tab that asks AccountModel for the FAQ list each time its view is created and fills a ListView
 * with the reply through FaqAdapter. Only the FAQ callback of IAccountModelDelegate does anything
 * here; the other callbacks are left empty because this tab makes no other request.
 */
package com.quabetix.easyworker.activity.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quabetix.BeeFramework.fragment.BaseFragment;
import com.quabetix.easyworker.adapter.FaqAdapter;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IAccountModelDelegate;
import com.quabetix.easyworker.protocol.FAQ;

import java.util.ArrayList;

/**
 * "常见问题" tab: the FAQ list from AccountModel.getFAQ.
 */
public class FaqFragment extends BaseFragment implements IAccountModelDelegate {

    private ListView faqListView;
    private AccountModel accountModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        faqListView = new ListView(getActivity());
        // A new model and a new request come with every view, so returning to the tab fetches the
        // list again.
        accountModel = new AccountModel();
        accountModel.getFAQ(this);
        return faqListView;
    }

    @Override
    public void net4getFAQSuccess(ArrayList<FAQ> faq_list) {
        // The reply can arrive after the fragment has left its activity; in that case no adapter
        // is set.
        if (getActivity() != null) {
            faqListView.setAdapter(new FaqAdapter(getActivity(), faq_list));
        }
    }

    @Override
    public void net4AccountgetCodeSuccess() {}

    @Override
    public void net4AccountverifySuccess() {}

    @Override
    public void net4AccountfillPwdSuccess() {}

    @Override
    public void net4modifyMobileSuccess() {}

    @Override
    public void net4bindEmailSuccess() {}

    @Override
    public void net4bangding() {}
}
