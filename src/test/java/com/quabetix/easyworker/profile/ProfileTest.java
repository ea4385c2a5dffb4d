package com.quabetix.easyworker.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.component.Custom_ProfileClickBtn;
import com.quabetix.easyworker.server.User;

import org.junit.Test;

public class ProfileTest extends ProfileTestBase {

    private EcmobileMainActivity openProfileTab() {
        EcmobileMainActivity main = open(EcmobileMainActivity.class);
        click(main.findViewById(R.id.toolbar_tabfour_layout));
        return main;
    }

    @Test
    public void profileTabShowsTheUserFromTheServer() {
        User user = newUser(User.PERSON);
        user.u_user_name = "小王";
        api().sendMessage(user, "欢迎", "欢迎使用");
        api().sendMessage(user, "通知", "新功能上线");

        EcmobileMainActivity main = openProfileTab();
        TextView nickname = main.findViewById(R.id.txt_nickname);
        waitFor(() -> "小王".equals(text(nickname)));
        TextView unread = main.findViewById(R.id.main_tv_num);
        waitFor(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("2", text(unread));
    }
}
