/*
 * Screen for finding accounts to add: a search submitted from the keyboard asks the model to
 * search, and the model reports back through the delegate callback, which redraws the result list;
 * a button opens the contact screen.
 */
package com.quabetix.easyworker.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.FriendAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.HxModel.HxModel;
import com.quabetix.easyworker.model.HxModel.IHxModelDelegate;
import com.quabetix.easyworker.protocol.USER;

import java.util.ArrayList;

public class AddFriendsActivity extends BaseActivity implements NavigationBar.NavigationBarListener,IHxModelDelegate{

    private NavigationBar navigationBar;
    private EditText searchEdit;
    private View contactButton;
    private ListView listView;
    private FriendAdapter adapter;
    private HxModel model;

    private void initModel(){
        model = new HxModel();
    }

    private void initViews() {
        navigationBar = (NavigationBar)this.findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);

        searchEdit = (EditText)this.findViewById(R.id.edit_mobile);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String keyword = searchEdit.getText().toString().trim();
                    // model is set in onCreate after initViews, but this runs only on a user
                    // action, so it exists by then; this activity is passed as the delegate for
                    // the result.
                    model.searchAccountsList(keyword, AddFriendsActivity.this);
                }
                // Returning false leaves the action unconsumed, so default handling of the key
                // still runs.
                return false;
            }
        });

        contactButton = this.findViewById(R.id.bt_contact);
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddFriendsActivity.this,PhotoContactActivity.class);
                startActivity(intent);
            }
        });

        listView = (ListView) this.findViewById(R.id.list_data);
    }

    private void refreshList(){
        // A new adapter is built when none exists or the list has none set; it reads model.users
        // in mode 1.
        if (adapter==null||listView.getAdapter()==null){
            adapter = new FriendAdapter(this,model.users);
            adapter.setMode(1);
            listView.setAdapter(adapter);
        } else {
            // Afterwards the same adapter is told to redraw from its data.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void net4getFriendsInfoSuccess(ArrayList<USER> users) {
        // The users argument is not read; the list is drawn from model.users.
        this.refreshList();
    }

    @Override
    public void net4getUserInfoByHx(USER user) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        this.setContentView(R.layout.pro_activity_add_friends);
        this.initViews();
        this.initModel();
    }
}
