/*
 * Loads paged invite records, the invite URL, a promotion QR code and three option lists (work
 * experience, education, salary) and passes them to delegates. getInviteInfo resets index to 0,
 * clears invites and stores the server's index and hasNext. getMoreInviteInfo sends the stored
 * index and appends to the list, so it relies on an earlier getInviteInfo. The option loaders put
 * a 不限 entry first and rebuild static ShareItem lists shared by every instance. Each success path
 * runs only when responStatus.code is 0.
 */
package com.quabetix.easyworker.model.InviteModel;

import android.graphics.Color;

import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.gson.WeiXinErweima;
import com.quabetix.easyworker.model.ParameterModel.IParameterModelDelegates;
import com.quabetix.easyworker.protocol.EDINAME;
import com.quabetix.easyworker.protocol.INVITE;
import com.quabetix.easyworker.protocol.SALARY;
import com.quabetix.easyworker.protocol.WORK;
import com.quabetix.easyworker.yyh.share.ShareItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteModel extends BaseModel{
	
	public InviteModel() {}
	/**
	 * Position returned by the server; getMoreInviteInfo sends it as the next request's index.
	 * Before any response it is 0.
	 */
	public int index;
	/**
	 * True while index is below the server's sum: index 10 with sum 25 gives true, and index 25
	 * with sum 25 gives false.
	 */
	public boolean hasNext;
	/**
	 * Cleared by getInviteInfo, appended to by getMoreInviteInfo; the delegate always receives
	 * this same list object.
	 */
	public ArrayList<INVITE> invites=new ArrayList<INVITE>();
	/**
	 * Filled by getWorkExperience; each successful non-empty load adds a 不限 entry and then the
	 * server entries.
	 */
	public ArrayList<WORK> work=new ArrayList<WORK>();
	public ArrayList<EDINAME> education=new ArrayList<EDINAME>();

	public ArrayList<SALARY> salary=new ArrayList<SALARY>();
	/**
	 * Static, so every InviteModel instance shares it. It is rebuilt only when the workexperience
	 * array is non-empty.
	 */
	public static ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();

	public static ArrayList<ShareItem> shareItemxueli= new ArrayList<ShareItem>();
	public static ArrayList<ShareItem> shareItemgongzi = new ArrayList<ShareItem>();
	public void getInviteInfo(final IInviteModelDelegate delegate){
		ModelCallback<JSONObject> req=new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				InviteModel.this.callback(url,jo,delegate);
				if(InviteModel.this.responStatus.code==0)
				{
					invites.clear();
					JSONArray savesArray=dataJson.optJSONArray("infos");
					if(savesArray!=null&&savesArray.length()>0)
					{
						for(int i=0;i<savesArray.length();i++)
						{
							INVITE invite = mGson.fromJson(savesArray.optJSONObject(i).toString(),INVITE.class);
							invites.add(invite);
						}  
					}
					// A missing index or sum reads as 0, which makes hasNext false.
					index=dataJson.optInt("index");
					hasNext=(index<dataJson.optInt("sum"))?true:false;
					delegate.net4getInviteInfoSuccess(dataJson.optString("invite_code"),invites);
				}
			}
		};
		// Reset before the request is built so the first page always asks for index 0, whatever
		// earlier paging left behind.
		index=0;
		req.url("Api/Invite/inviteCustomer").type(JSONObject.class).param("index", index).method(1);
		aq.ajax(req);
	}
	
	//微信推广二维码
	public void WeChat_promotion(String uid ,final IInviteModelDelegate delegate){
		ModelCallback<JSONObject> req=new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				InviteModel.this.callback(url, jo, delegate);
				if(InviteModel.this.responStatus.code==0){
					// Parsed from the whole response, not from dataJson as the other handlers do.
					WeiXinErweima erweima=mGson.fromJson(jo.toString(), WeiXinErweima.class);
					delegate.net4geterweima(erweima);
				}
			}
		};
		req.url("Weixin/Index/two_dimension").type(JSONObject.class).param("uid", uid).method(1);
		aq.ajax(req);
	}
		/**
		 * Uses the same endpoint as getInviteUrls; the two differ only in which delegate method
		 * gets the "data" string.
		 */
		public void getInviteUrl(final IInviteModelDelegate delegate){
			ModelCallback<JSONObject> req=new ModelCallback<JSONObject>() {
				@Override
				public void callback(String url, JSONObject jo, RequestStatus status) {
					InviteModel.this.callback(url,jo,delegate);
					if(InviteModel.this.responStatus.code==0)
					{   

						// Reads "data" from the top-level response as a plain string.
						delegate.net4getInviteUrlSuccess(jo.optString("data"));
					}
				}
			};
			req.url("Api/Invite/inviteUrl").type(JSONObject.class).method(1);
			aq.ajax(req);
		}
		
		public void getInviteUrls(final IInviteModelDelegate delegate){
			ModelCallback<JSONObject> req=new ModelCallback<JSONObject>() {
				@Override
				public void callback(String url, JSONObject jo, RequestStatus status) {
					InviteModel.this.callback(url,jo,delegate);
					if(InviteModel.this.responStatus.code==0)
					{   

						delegate.net4getinuris(jo.optString("data"));
					}
				}
			};
			req.url("Api/Invite/inviteUrl").type(JSONObject.class).method(1);
			aq.ajax(req);
		}
	
	
	public void getMoreInviteInfo(final IInviteModelDelegate delegate){
		ModelCallback<JSONObject> req=new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				InviteModel.this.callback(url,jo,delegate);
				if(InviteModel.this.responStatus.code==0)
				{
					// Unlike getInviteInfo, nothing is cleared, so new records are added after
					// those already loaded.
					JSONArray savesArray=dataJson.optJSONArray("infos");
					if(savesArray!=null&&savesArray.length()>0)
					{
						for(int i=0;i<savesArray.length();i++)
						{
							INVITE invite = mGson.fromJson(savesArray.optJSONObject(i).toString(),INVITE.class);
							invites.add(invite);
						}  
					}
					index=dataJson.optInt("index");
					hasNext=(index<dataJson.optInt("sum"))?true:false;
					delegate.net4getInviteInfoSuccess(dataJson.optString("invite_code"),invites);
				}
			}
		};
		// Sends whatever index the last response stored; called before any load, this is 0.
		req.url("Api/Invite/inviteCustomer").type(JSONObject.class).param("index", index).method(1);
		aq.ajax(req);
	}
	
	//工作经验
	public void getWorkExperience(final IParameterModelDelegates delegate){
		ModelCallback<JSONObject> req=new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				InviteModel.this.callback(url, jo, delegate);
				if(InviteModel.this.responStatus.code==0)
				{
					JSONArray array=dataJson.optJSONArray("workexperience");
					// The 不限 entry and the ShareItem rebuild happen only for a non-empty array;
					// otherwise the list and shareItems stay as they were.
					if(array!=null&&array.length()>0){
						WORK work=new WORK("不限", 3);
						InviteModel.this.work.add(work);
						for(int i=0;i<array.length();i++){
							WORK work1=mGson.fromJson(array.optJSONObject(i).toString(), WORK.class);
							InviteModel.this.work.add(work1);
						}
						shareItems.clear();
						
						// Labels come from list positions 0 to n-1 for n server entries. On a
						// first load with 3 entries, the list is [不限, a, b, c] and the labels are
						// 不限, a, b.
						for(int i = 0; i < array.length(); i++) {
					        
							ShareItem shareItem = new ShareItem(InviteModel.this.work.get(i).getWork_experience(), Color.BLACK, Color.WHITE);
				            
							shareItems.add(shareItem);
				        }
					}
					// Called on any code-0 response, even when the array was empty, with the list
					// as it then stands.
					delegate.net4getWorkSuccess(InviteModel.this.work);
				}
				
			}
		};
		req.url("Api/index/workexperience").type(JSONObject.class).method(1);
		aq.ajax(req);
	}
	
//	学历
	public void getEducation(final IParameterModelDelegates delegate){
		ModelCallback<JSONObject> req=new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				InviteModel.this.callback(url, jo, delegate);
				if(InviteModel.this.responStatus.code==0)
				{
					JSONArray array=dataJson.optJSONArray("education");
					if(array!=null&&array.length()>0){
						EDINAME edu=new EDINAME("不限", 2);
						InviteModel.this.education.add(edu);
						for(int i=0;i<array.length();i++){
							EDINAME ediname=mGson.fromJson(array.optJSONObject(i).toString(),EDINAME.class);
							InviteModel.this.education.add(ediname);
						}
						// Rebuilt the same way as shareItems: n labels taken from positions 0 to
						// n-1 of the education list.
						shareItemxueli.clear();

						for(int i = 0; i < array.length(); i++) {
							ShareItem shareItem = new ShareItem(InviteModel.this.education.get(i).getEduname(), Color.BLACK, Color.WHITE);
							shareItemxueli.add(shareItem);
						}
					}
					 delegate.net4getEdinameSuccess(InviteModel.this.education);
				}
				
			}
		};
		req.url("Api/index/education").type(JSONObject.class).method(1);
		aq.ajax(req);
	}
	
	/**
	 * Keeps the last SALARY parsed in getSalary after the loop ends.
	 */
	private SALARY item;
	public void getSalary(final IParameterModelDelegates delegate){
		ModelCallback<JSONObject> req=new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				InviteModel.this.callback(url, jo, delegate);
				if(InviteModel.this.responStatus.code==0)
				{
					JSONArray array=dataJson.optJSONArray("salary");
					if(array!=null&&array.length()>0){
						// Put in front of the server entries, as with work experience and
						// education.
						SALARY salary=new SALARY("不限", 1);
						InviteModel.this.salary.add(salary);
						for(int i=0;i<array.length();i++){
							 item=mGson.fromJson(array.optJSONObject(i).toString(), SALARY.class);
							InviteModel.this.salary.add(item);
						}
						shareItemgongzi.clear();
						// Takes labels from the first n positions of the salary list, so the 不限
						// entry from a first load heads shareItemgongzi.
						for(int i = 0; i < array.length(); i++) {
							ShareItem shareItem = new ShareItem(InviteModel.this.salary.get(i).getSa_salary(), Color.BLACK, Color.WHITE);
							shareItemgongzi.add(shareItem);
						}
					}
					 // The delegate gets the accumulated salary list, including entries added by
					 // earlier calls.
					 delegate.net4getSalarySuccess(InviteModel.this.salary);
				}
				
			}
		};
		req.url("Api/index/salary").type(JSONObject.class).method(1);
		aq.ajax(req);
	}
	
	
}
