/*
 * Base class for engines: construction initialises global settings and calls the onInitialize
 * hook, setParam edits a ParamStore, and cancel and isRunning act on the volatile current
 * Transport that subclasses assign.
 */
package com.iflytek.transport;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.config.cache.SettingsManager;
import com.iflytek.config.core.util.log.Logger;
import com.iflytek.config.param.ParamStore;

abstract public class BaseEngine {
	
	/**
	 * context
	 */
	protected Context context = null;
	/**
	 * 锁
	 */
	protected Object lock = new Object();
	/**
	 * engine存储的当前开启的引擎
	 */
	protected volatile Transport engine = null;		
	
	protected ParamStore store = new ParamStore();
	
	protected BaseEngine(Context context)
	{
		if(null != context)
		{
			//	初始化全局设置
			SettingsManager.getInstance(context.getApplicationContext());	
			
			this.context = context.getApplicationContext();
			
			try {
				// Exceptions from the hook are printed and do not abort construction.
				onInitialize();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			this.context = null;
		}		
	}
	
	protected void onInitialize()
	{
		
	}
	
	/**
	 * 设置参数
	 * @param   key : 参数名，为 "params" 时整体设置参数串
	 * @param   value : 参数值，为空时清除
	 * 
	 * @return	key 为空或清除失败时返回 false
	 */
	public boolean setParam(String key, String value)
	{
		if(TextUtils.isEmpty(key))
		{
			return false;
		}
		else
		{
			// The key "params" works in bulk: an empty value clears every parameter, otherwise the
			// whole string goes to putAll.
			if(key.equals("params"))
			{
				if(TextUtils.isEmpty(value))
				{
					store.clear();
				}
				else
				{
					store.putAll(value);
				}
			}
			else
			{
				// An empty value removes the key and returns the result of remove; any other value
				// is stored and true is returned.
				if(TextUtils.isEmpty(value))
				{
					return store.remove(key);
				}
				else
				{
					store.put(key, value);
				}
			}
		}
		
		return true;
	}
	
	protected String getName()
	{
		return this.getClass().toString();
	}
	
	/**
	 * 获取是否在运行中
	 * 
	 * @return
	 */
	protected boolean isRunning()
	{
		return null != engine && engine.getState() != Transport.TransportState.idle
				&& engine.getState() != Transport.TransportState.exited;
	}
	/**
	 * 取消操作
	 */
	public void cancel()
	{
		if(null != engine) 
		{
			engine.cancel();
		}
	}
	
	@Override
	@SuppressWarnings("deprecation")
	protected void finalize() throws Throwable {
		Logger.log(getName() + " finalize called");
		super.finalize();
	}
}
