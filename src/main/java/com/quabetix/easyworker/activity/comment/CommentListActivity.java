/*
 * Shows a pull-to-refresh list of comments under a header with the total count and the composite
 * score. onCreate sets up the navigation bar, then the header, then the list. The list starts in
 * the loading state, with pull-down enabled and load-more disabled. initData then creates the
 * model and asks for the first page. refreshList binds an adapter over commentModel.evaluate_list,
 * so later responses only need a data-change notification. Each successful response updates the
 * header, stops both indicators, enables load-more only while commentModel.hasNext is true, and
 * switches the pager to a content or empty state. Any failure switches the pager to the failure
 * view.
 */
package com.quabetix.easyworker.activity.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mykar.framework.ui.view.listview.RefreshListView;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.CommentAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.loadingView.LoadingPager;
import com.quabetix.easyworker.component.loadingView.RetryListener;
import com.quabetix.easyworker.model.CommentModel.CommentModel;
import com.quabetix.easyworker.model.CommentModel.ICommentModelDelegate;
import com.quabetix.easyworker.protocol.EVALUATE;
import com.quabetix.easyworker.format.TextStyleHelper;

import java.util.ArrayList;

public class CommentListActivity extends BaseActivity implements
		RefreshListView.RefreshListener, NavigationBar.NavigationBarListener,
		ICommentModelDelegate {

	private NavigationBar navigationBar;
	private LoadingPager loadingPager;
	private MyListView listView;
	private CommentAdapter adapter;

	private View headerView;
	private TextView totalCommentView;
	private TextView compositeCommentView;
	private TextView interviewRateView;
	
	private CommentModel commentModel;


	/**
	 * Passing true asks the model for the next page; false reloads from the first page.
	 */
	private void loadComments(boolean isMore){
		if(isMore){
			commentModel.getMoreCommentList(this);
		}else{
			commentModel.getCommentList(this);
		}
	}
	
	/**
	 * super runs first so the base handling still happens; the failure view's retry then reloads
	 * the first page.
	 */
	@Override
	public void onRequestFailed(String url, String message, int code) {
		super.onRequestFailed(url, message, code);
		loadingPager.showState(LoadingPager.FAILURE);
	}

	/**
	 * Hands the gray text color and the yellow highlight color to TextStyleHelper so the rate
	 * stands out in the header.
	 */
	private void highlightRate(String interviewRate){
		int textColor = getResources().getColor(R.color.gray_2);
		int color =  getResources().getColor(R.color.yellow);
		TextStyleHelper.setColoredHtml(interviewRateView, textColor, "", color, interviewRate);
	}
	
	/**
	 * The model must exist before refreshList in onCreate reads its evaluate_list.
	 */
	private void initData() {
		commentModel = new CommentModel();
		loadComments(false);
	}

	private void initHeader() {
		// The header must be inflated before initListView adds it to the list.
		headerView = LayoutInflater.from(this).inflate(R.layout.pro_header_list_comment,
				null);
		totalCommentView = (TextView) headerView
				.findViewById(R.id.txt_total_comment);
		compositeCommentView = (TextView) headerView
				.findViewById(R.id.txt_composite_comment);
		interviewRateView = (TextView) headerView
				.findViewById(R.id.txt_interview_rate);
		// This is the header's state before any data arrives; net4getCommentListSuccess replaces
		// it with the composite score.
		highlightRate("");
	}

	private void initListView() {
		loadingPager = (LoadingPager) findViewById(R.id.loadingPager);
		loadingPager.showState(LoadingPager.LOADING);
		loadingPager.setNetworkRetryListenner(new RetryListener() {
			@Override
			public void onRetry() {
				loadComments(false);
			}
		});

		listView = (MyListView) findViewById(R.id.list_comment);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a response reports that more pages exist.
		listView.setPullLoadEnable(false);
		listView.setRefreshListener(this, 0);
		// The header is added before refreshList sets the adapter, an order that older ListView
		// versions require.
		listView.addHeaderView(headerView);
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
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_comment_list);

		initNavigationBar();
		initHeader();
		initListView();
		initData();

		refreshList();
	}

	@Override
	public void onRefresh(int scrollState) {
		// 下拉刷新
		loadComments(false);
	}

	@Override
	public void onLoadMore(int scrollState) {
		//上拉加载更多
		loadComments(true);
	}

	@Override
	public void net4getCommentListSuccess(int total, float composite, ArrayList<EVALUATE> rows) {
		// The int is turned into a String because setText(int) would treat the number as a
		// resource id.
		totalCommentView.setText(total+"");
		compositeCommentView.setText(composite+"");
		highlightRate(composite+"");
		listView.stopRefresh();
		listView.stopLoadMore();
		// For example, if the model's hasNext is false after the last page, pull-up is disabled
		// and no further requests are made.
		listView.setPullLoadEnable(commentModel.hasNext);
		// 5: has results, 4: no results
		loadingPager.showState(rows.size()>0?LoadingPager.SUCCESSFUL:LoadingPager.EMPTY);
		// This notifies the adapter of the rows the model added to evaluate_list.
		refreshList();
	}

	/**
	 * This screen never submits a comment, so the callback is left empty.
	 */
	@Override
	public void net4submitCommentSuccess() {
		
	}
	
	private void refreshList(){
		// On the first call the adapter is null, so one is created over the model's list. Later
		// calls only notify it, unless the list has lost its adapter.
		if (adapter == null || listView.getAdapter()==null) {
			adapter = new CommentAdapter(this,
					commentModel.evaluate_list);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

}
