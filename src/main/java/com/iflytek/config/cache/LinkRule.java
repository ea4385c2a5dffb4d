/*
 * Represents one link rule read from a JSON object: server rules hold an expiry date, a valid flag
 * and a package, and local rules hold a title and comma-separated error codes. toJson writes back
 * the keys the constructor reads, and isValid filters server rules.
 */
package com.iflytek.config.cache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkRule
{	

	
	/**
	 * 编号
	 */
	private String id = null;
	
	/**
	 * 失效日期
	 */
	private String expire = null;
	
	/**
	 * 有效标识，-1 表示不检查，0 表示无效
	 */
	private int valid = -1;
	
	/**
	 * 指定的APP包名，广告插播规则专用
	 */
	private String pkg = "";

	/**
	 * 跳转网址
	 */
	private String url = null;
	
	/**
	 * 提示语
	 */
	private String title = null;
	
	
	/**
	 * 错误码列表
	 */
	ArrayList<Integer> codes = null;

	/**
	 * 是否是服务端下发
	 */
	boolean fromServer = false;
	
	/** 
	 * 失效日期格式
	 */
	private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd");
	
	/**
	 * Keys are read in order and each getString or getInt throws on a missing key, so a missing
	 * "url" leaves url null and skips the branch fields, which keep their defaults (valid stays
	 * -1).
	 */
	public LinkRule(JSONObject jConfig, boolean fromServer/*是否服务器下发*/)
	{
		try
		{
			this.fromServer = fromServer;
			id	   =  jConfig.getString("id");
			url    =  jConfig.getString("url");
			if(fromServer)
			{
				expire = jConfig.getString("expire");
				valid = jConfig.getInt("valid");
				pkg	   = jConfig.getString("pkg");
			}
			else
			{
				title  =  jConfig.getString("title");
				codes  =  parseCodes(jConfig.getString("code"));
			}

		}
		catch (JSONException e)
		{
			
		}
	}
	
	/**
	 * 获取当前有效期的时间戳
	 * @return
	 */
	public long getExpireTime()
	{
		// Starts at now, so an expire string that fails the yyyy.MM.dd pattern yields the current
		// time, which isValid then treats as already expired.
		Date date = new Date(System.currentTimeMillis());
		try
		{
			//如果不能解析，直接当前时间为有效期
			date = DATE_FORMAT.parse(expire);
		}
		catch (ParseException nume)
		{
			
		}
		return date.getTime();
	}
	
	
	/**
	 * 将错误代码列表转换为string
	 * @param codes 错误代码列表
	 * @return
	 */
	public String codesToString(ArrayList<Integer> codes)
	{
		// For [404, 500] this builds "404,500"; an empty list gives an empty string.
		String sCodes = "";
		for ( int i = 0; i < codes.size(); i++ )
		{
			if ( i != 0 ) sCodes += ",";
			int result = codes.get(i);
			sCodes += String.valueOf(result);
		}
		return sCodes;
	}
	
	/**
	 * 解析错误码
	 * @param errorcode
	 * @return
	 */
	public ArrayList<Integer> parseCodes(String errorcode)
	{
		ArrayList<Integer> codeList = new ArrayList<Integer>();
		try{
		    // For " 10, 20 " each trimmed token parses to give [10, 20]; parsing stops at the
		    // first bad token, so "10,x,30" returns [10], and an empty string returns an empty
		    // list.
		    String[] codes = errorcode.trim().split(",");
		    for ( int i = 0; i < codes.length;i++ )
		    {
			    int code = Integer.parseInt( codes[i].trim());
			    codeList.add( code );
		    }
		}
	    catch (Exception e) 
	    {
			e.printStackTrace();
		}
	    return codeList;
	}
	
	/**
	 * 判断config是否有效<br>
	 * 1. valid字段是否有效<br>
	 * 2. 如果有expire字段，如果在有效期内返回true，否则返回false
	 * @return
	 */
	public boolean isValid()
	{
		// Only server rules whose valid flag is not -1 are checked; they fail when valid is 0 or
		// the expiry is at or before now, and every other rule passes.
		if ( fromServer && valid != -1 )
		{
			if ( getExpireTime() <= System.currentTimeMillis() || valid == 0 ) return false;
		}
		return true;
	}
	
	/**
	 * 配置数据Json字符串<br>
	 * @return 返回Json字符串
	 */
	public String toJson()
	{
		JSONObject jConfig = new JSONObject();
		try
		{
			jConfig.put("id", id);
			jConfig.put("url", url);
			if(fromServer)
			{
				jConfig.put("expire", expire);
				jConfig.put("valid", String.valueOf(valid));
				jConfig.put("pkg", pkg);
			}
			else
			{
				jConfig.put("title", title);
				if ( codes != null )
				{
					String sCodes = codesToString(codes);
					jConfig.put("code", sCodes);
				}
			}
		}
		catch (JSONException e)
		{			
			e.printStackTrace();
		}
		return jConfig.toString();		
	}
	
	@Override
	public String toString()
	{
		return toJson();
	}
}
