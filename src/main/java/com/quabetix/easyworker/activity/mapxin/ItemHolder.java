/*
 * Base for list-row holders: builds the row view once and tags it with its holder, so getTag on
 * that view returns the holder.
 */
package com.quabetix.easyworker.activity.mapxin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ItemHolder<T> {
    
    public LayoutInflater inflater ;
    public View rootView;
    
    public ItemHolder(Context context){
        inflater = LayoutInflater.from(context);
        // This runs inside the super constructor, before subclass field initializers, so a
        // subclass field set in createView must have no initializer or it will be reset.
        rootView = createView();
        rootView.setTag(this);
    }
    
    /**
     * 初始化view结构
     */
    public abstract View createView();
    
    /**
     * 绑定数据到view
     */
    public abstract void bindData(T data,int position);
    
    public View getRootView(){
        return rootView;
    }
}
