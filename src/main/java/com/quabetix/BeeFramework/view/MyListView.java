/*
 * Pull-to-refresh list that only adds the (Context, AttributeSet) constructor, which is the one
 * used when the view is inflated from an XML layout.
 */
package com.quabetix.BeeFramework.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mykar.framework.ui.view.listview.RefreshListView;

/**
 * The app's pull-to-refresh list.
 */
public class MyListView extends RefreshListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
