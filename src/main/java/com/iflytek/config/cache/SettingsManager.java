/*
 * Creates the single SettingsManager on first use with a context, then prepares the data
 * directory, runs Initializer and loads the link cache, in that order. getInstance checks without
 * locking and defers to the synchronized initialize, which re-checks before constructing. The
 * location-permission result is computed once, at construction.
 */
package com.iflytek.config.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.iflytek.config.Config;
import com.iflytek.config.core.util.FileUtil;
import com.iflytek.config.core.util.Initializer;

public class SettingsManager
{	
	public static  SettingsManager instance = null;

	private SharedPreferences _prefs = null;
	private Context _context = null;		
	private boolean _locationPermitted = true;
	private long _lastUpdate = 0;
	
	/**
	 * 构造函数。
	 * @param context
	 */
	private SettingsManager(Context context)
	{
		_context = context;
		_prefs = context.getSharedPreferences("com.iflytek.msc", Context.MODE_PRIVATE );
		
		_locationPermitted = hasLocationPermission(context);
	}
	
	
	public static SettingsManager getInstance(Context context)
	{
		// A null context never creates the instance, so callers get null until some call supplies
		// a context.
		if( null == instance && null != context )
		{
			initialize(context);			
		}	
		return instance;
	}
	
	public static boolean hasLocationPermission(Context context)
    {
    	boolean ret = false;
        try
        {
        	// 检查位置权限
        	if(Config.permissionCheckEnabled && null != context)
        	{
        		PackageManager manager = context.getPackageManager();
                PackageInfo localPackageInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                // requestedPermissions is null for an app declaring no permissions; the loop then
                // throws and the catch returns false.
                String[] permission = localPackageInfo.requestedPermissions;
                ret = false;
                for(int i = 0;  i < permission.length; i++)
                {
                	if("android.permission.ACCESS_FINE_LOCATION".equalsIgnoreCase(permission[i])
                			|| "android.permission.ACCESS_COARSE_LOCATION".equalsIgnoreCase(permission[i]))
                	{
                		ret = true;
                		break;
                	}
                }
        	}
        }
        catch (Exception e)
        {
        	ret = false;
        }
        return ret;
    }
		
	private synchronized static SettingsManager initialize(Context context)
	{
		if(null == instance)
		{
			instance = new SettingsManager(context);
		}	
		
		//	设置数据存储路径
		FileUtil.getDataDir(context);
		
		Initializer.initialize(context);
		
		// LinkCache is built last so that its constructor, which locates links.dat with a null
		// context, runs after the context-based directory call.
		LinkCache.getInstance();
		
		return instance;
	}	
}
