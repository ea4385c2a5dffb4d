/*
 * Drives the settings screen and the screens it opens, each test starting from a fresh person
 * user. openSettings reaches settings from the main screen's fourth tab, and later steps follow
 * each intent a button starts into the next activity. Results are read back from views, from
 * toasts and from api().feedback, the feedback entries the test server kept, so the submit path
 * counts only once the request arrives there. openSettings has to finish before any settings
 * button is clicked.
 */
package com.quabetix.easyworker.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mykar.framework.http.config.HttpConfig;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.activity.WebViewActivity;
import com.quabetix.easyworker.activity.profile.AboutActivity;
import com.quabetix.easyworker.activity.profile.FAQActivity;
import com.quabetix.easyworker.activity.profile.FeedBackActivity;
import com.quabetix.easyworker.activity.profile.SettingsActivity;
import com.quabetix.easyworker.server.User;
import com.quabetix.easyworker.util.UserPrefs;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends ProfileTestBase {

    /**
     * Waits until the nickname on the profile tab equals user.u_user_name before pressing the
     * settings button, so the profile for this user has loaded first. The activity returned is the
     * one built from the intent the main screen started.
     */
    private static SettingsActivity openSettings(User user) {
        EcmobileMainActivity main = open(EcmobileMainActivity.class);
        click(main.findViewById(R.id.toolbar_tabfour_layout));
        waitFor(() -> user.u_user_name.equals(text(main.findViewById(R.id.txt_nickname))));
        click(main.findViewById(R.id.bt_p_settings));
        return follow(started(main, SettingsActivity.class));
    }

    @Test
    public void pushSwitchKeepsOffAcrossAReopen() {
        CompoundButton push = openSettings(newUser(User.PERSON)).findViewById(R.id.bt_switch);
        // A fresh user starts with push on, and one click must both uncheck the switch and store
        // isDisturb as false.
        assertTrue(push.isChecked());
        click(push);
        assertFalse(UserPrefs.isDisturb());
        // A second SettingsActivity, built on its own, has to read the stored state rather than
        // the first screen's view, which is what shows the choice survives a reopen.
        CompoundButton reopened = open(SettingsActivity.class).findViewById(R.id.bt_switch);
        assertFalse(reopened.isChecked());
    }

    @Test
    public void faqListsTheServersQuestions() {
        SettingsActivity settings = openSettings(newUser(User.PERSON));
        click(settings.findViewById(R.id.bt_problem));
        FAQActivity faq = follow(started(settings, FAQActivity.class));
        ListView rows = faq.findViewById(R.id.list_question);
        waitFor(() -> rows.getAdapter() != null);
        // Exactly three rows are expected once the adapter is set, tying the list to the server's
        // reply.
        assertEquals(3, rows.getAdapter().getCount());
        // Lays the rows out so texts(rows) has child views to read.
        shadowOf(rows).populateItems();
        assertTrue(texts(rows).contains("如何呼叫临时工？"));
    }

    @Test
    public void feedbackIsSentAndKept() {
        User user = newUser(User.PERSON);
        SettingsActivity settings = openSettings(user);
        click(settings.findViewById(R.id.bt_feedback));
        FeedBackActivity feedback = follow(started(settings, FeedBackActivity.class));
        ((TextView) feedback.findViewById(R.id.edit_advise)).setText("希望增加夜间服务");
        ((TextView) feedback.findViewById(R.id.edit_mail)).setText("user@example.com");
        click(feedback.findViewById(R.id.btn_commit));
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
        // The newest entry is taken rather than index 0, so the check holds even if the list
        // already held earlier submissions.
        Map<String, Object> kept = api().feedback.get(api().feedback.size() - 1);
        assertEquals(user.uid, kept.get("uid"));
        assertEquals("希望增加夜间服务", kept.get("o_content"));
        assertEquals("user@example.com", kept.get("o_email"));
    }

    @Test
    public void feedbackWithoutTextOrWithAMalformedEmailIsNotKept() {
        // FeedBackActivity is opened directly, since only the form's own checks are under test.
        newUser(User.PERSON);
        // Baseline count taken before any submit, and it must be unchanged after all three
        // rejected attempts.
        int before = api().feedback.size();
        FeedBackActivity feedback = open(FeedBackActivity.class);
        TextView advise = feedback.findViewById(R.id.edit_advise);
        TextView mail = feedback.findViewById(R.id.edit_mail);
        mail.setText("user@example.com");
        // Advice of only spaces counts as empty, so the missing-advice toast comes first, and it
        // is read at once.
        advise.setText("   ");
        click(feedback.findViewById(R.id.btn_commit));
        assertEquals("请输入意见", ShadowToast.getTextOfLatestToast());
        advise.setText("客服电话打不通");
        mail.setText("");
        click(feedback.findViewById(R.id.btn_commit));
        assertEquals("请输入联系邮箱", ShadowToast.getTextOfLatestToast());
        // A mail with no @ is rejected, and unlike the two empty-field cases its toast is waited
        // for instead of being read straight away.
        mail.setText("user.example.com");
        click(feedback.findViewById(R.id.btn_commit));
        waitForToast("邮箱格式不正确");
        assertFalse(feedback.isFinishing());
        assertEquals(before, api().feedback.size());
    }

    @Test
    public void aboutShowsTheInstalledVersion() {
        SettingsActivity settings = openSettings(newUser(User.PERSON));
        click(settings.findViewById(R.id.bt_about));
        AboutActivity about = follow(started(settings, AboutActivity.class));
        assertEquals("版本号1.0", text(about.findViewById(R.id.banben)));
        // The version button sits on the settings screen, which is still there after the about
        // screen was built from its intent.
        click(settings.findViewById(R.id.bt_banben));
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userAgreementOpensTheServersPage() {
        SettingsActivity settings = openSettings(newUser(User.PERSON));
        click(settings.findViewById(R.id.bt_protocol));
        // The intent's extras are checked before following it: title, the URL built by HttpConfig,
        // and that this URL starts at the test server's base.
        Intent intent = started(settings, WebViewActivity.class);
        assertEquals("用户协议", intent.getStringExtra("webtitle"));
        assertEquals(HttpConfig.url("Api/Index/getUserProtocol"), intent.getStringExtra("weburl"));
        assertTrue(intent.getStringExtra("weburl").startsWith(server.baseUrl()));
        WebViewActivity page = follow(intent);
        // Finds the first WebView in the page's view tree; its last loaded URL shows the weburl
        // extra reached the view unchanged.
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(server.baseUrl() + "Api/Index/getUserProtocol", shadowOf(web).getLastLoadedUrl());
    }
}
