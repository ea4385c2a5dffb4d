/*
 * Loads a list of FAQ entries from AccountModel and shows them in a ListView. onCreate binds the
 * views first, then initData shows a progress indicator and asks the model for the list with this
 * activity as delegate. The model answers through net4getFAQSuccess, which hands the list to
 * showFaqs. Every other delegate callback has an empty body.
 */
package com.quabetix.easyworker.activity.profile;

import android.os.Bundle;
import android.widget.ListView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.FaqAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.NavigationBar.NavigationBarListener;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IAccountModelDelegate;
import com.quabetix.easyworker.protocol.FAQ;

import java.util.ArrayList;

public class FAQActivity extends BaseActivity implements NavigationBarListener,IAccountModelDelegate{
	private NavigationBar navigationBar;
	private ListView faqListView;
	private FaqAdapter faqAdapter;
	private AccountModel accountModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_faq);
		initViews();
		initData();
	}
	
	/**
	 * The first call builds the adapter around the given list and attaches it. Later calls, once
	 * an adapter is attached, only notify it, so the list argument is read only on that first
	 * call.
	 */
	private void showFaqs(ArrayList<FAQ> list){
		if(faqAdapter!=null && faqListView.getAdapter()!=null){
			faqAdapter.notifyDataSetChanged();
		}else{
			faqAdapter = new FaqAdapter(this, list);
			faqListView.setAdapter(faqAdapter);
		}
	}

	/**
	 * Runs after initViews, so faqListView already exists when the model's callback reaches
	 * showFaqs.
	 */
	private void initData() {
		accountModel = new AccountModel();
		this.showProgress(null);
		accountModel.getFAQ(this);
		
	}

	private void initViews() {
		navigationBar = (NavigationBar)findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);
		faqListView = (ListView)findViewById(R.id.list_question);
	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	public void onRightClick() {}

	@Override
	public void net4AccountgetCodeSuccess() {}

	@Override
	public void net4AccountfillPwdSuccess() {}

	@Override
	public void net4AccountverifySuccess() {}

	@Override
	public void net4modifyMobileSuccess() {	}

	@Override
	public void net4bindEmailSuccess() {}

	@Override
	public void net4bangding() {}

	@Override
	public void net4getFAQSuccess(ArrayList<FAQ> mlist) {
		showFaqs(mlist);
	}
}
