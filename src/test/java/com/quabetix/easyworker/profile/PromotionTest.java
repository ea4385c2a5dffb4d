/*
 * Tests the promotion features reached from the main screen: the coupon list, the invite screen,
 * the Home promo banner, the temporary worker menu and the gold diamond centre. Before the screens
 * open, each test changes the server's user record (invitee link, temporary or diamond flag).
 * Every share path ends in the same share sheet. shareSheet waits for it and checks its title and
 * first platform, and cancelShareSheet closes it with the negative button so that nothing is
 * shared. Only promoShareGivesACoupon picks a platform, and it then checks the shared URL, the
 * reward dialog and the coupon that results.
 */
package com.quabetix.easyworker.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.mykar.framework.http.config.HttpConfig;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.activity.WebViewActivity;
import com.quabetix.easyworker.activity.account.BricCenterActivity;
import com.quabetix.easyworker.activity.account.CouponActivity;
import com.quabetix.easyworker.activity.account.InviteActivity;
import com.quabetix.easyworker.server.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class PromotionTest extends ProfileTestBase {

    /**
     * Returns once the nickname matches, meaning the profile has been loaded from the server.
     */
    private static EcmobileMainActivity openProfileTabOf(User user) {
        EcmobileMainActivity main = open(EcmobileMainActivity.class);
        click(main.findViewById(R.id.toolbar_tabfour_layout));
        TextView nickname = main.findViewById(R.id.txt_nickname);
        waitFor(() -> user.u_user_name.equals(text(nickname)));
        return main;
    }

    /** Waits for the share sheet and checks the platforms it offers. */
    private static AlertDialog shareSheet() {
        // The sheet is the latest AlertDialog, and it must also be showing, not just created.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", shadowOf(sheet).getTitle().toString());
        assertEquals("Wechat", shadowOf(sheet).getItems()[0].toString());
        return sheet;
    }

    /** Waits for the share sheet and closes it. */
    private static void cancelShareSheet() {
        AlertDialog sheet = shareSheet();
        // The negative button dismisses the sheet without sharing, and the wait confirms it
        // closed.
        sheet.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !sheet.isShowing());
    }

    @Test
    public void couponButtonOpensTheCouponList() {
        User user = newUser(User.PERSON);
        EcmobileMainActivity main = openProfileTabOf(user);
        click(main.findViewById(R.id.bt_p_gold_youhuijuan));
        // The coupon list is started with type 0; the default of -1 makes a missing extra fail.
        assertEquals(0, started(main, CouponActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void inviteScreenShowsTheCodeAndInviteesAndSharesTheLink() {
        User user = newUser(User.PERSON);
        // newUser builds 1775 plus seven digits, so 17750000003 gives the invitee 13600000003,
        // unique per test user.
        User first = server.addUser("1360" + user.u_mobile.substring(4), "123456", User.PERSON);
        // Linking the parent id makes the invitee count as this user's invite.
        first.u_parent_id = user.uid;
        EcmobileMainActivity main = openProfileTabOf(user);
        click(main.findViewById(R.id.bt_p_invite));
        InviteActivity invite = follow(started(main, InviteActivity.class));

        TextView code = invite.findViewById(R.id.txt_invite_code);
        waitFor(() -> user.u_invite_number.equals(text(code)));
        ListView rows = invite.findViewById(R.id.list_invite);
        // Header and footer rows are subtracted, leaving exactly one invitee row.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        shadowOf(rows).populateItems();
        // Keeps the first three digits and the digits from index 7 on: 13600000003 becomes
        // 136****0003.
        String masked = first.u_mobile.substring(0, 3) + "****" + first.u_mobile.substring(7);
        assertTrue(texts(rows).contains(masked));

        click(invite.findViewById(R.id.bt_see_statement));
        assertEquals(HttpConfig.url("Api/Index/getDiamondsExplain"),
                started(invite, WebViewActivity.class).getStringExtra("weburl"));
        click(invite.findViewById(R.id.btn_invite));
        cancelShareSheet();
    }

    /** Opens the Home promo and taps its banner, which opens the share sheet. */
    private EcmobileMainActivity openPromoShare() {
        EcmobileMainActivity main = open(EcmobileMainActivity.class);
        // The Home promo image only appears after its data loads.
        View promo = main.findViewById(R.id.imageView4);
        waitFor(() -> promo.getVisibility() == View.VISIBLE);

        click(promo);
        // The promo opens a dialog whose banner image starts the share.
        waitFor(() -> dialogTexts() != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.im_guanggao));
        return main;
    }

    @Test
    public void promoShareThatNeverCompletesGivesNoCoupon() {
        User user = newUser(User.PERSON);
        openPromoShare();
        cancelShareSheet();
        waitFor(() -> true);
        // Cancelling the share adds no coupon and leaves no dialog showing.
        assertTrue(user.wallet.coupons.isEmpty());
        assertEquals(null, dialogTexts());
    }

    @Test
    public void promoShareGivesACoupon() {
        User user = newUser(User.PERSON);
        EcmobileMainActivity main = openPromoShare();
        shadowOf(shareSheet()).clickOnItem(0);
        // The shared link is the share_thing URL with the user's mobile appended as code.
        assertEquals(HttpConfig.url("Weixin/Index/share_thing?code=") + user.u_mobile,
                ShareSDK.getPlatformList()[0].getShared().get("url"));
        waitFor(() -> String.valueOf(dialogTexts()).contains("恭喜，你分享后获得5元优惠券"));
        // Clicking the view that reads 提示 moves on to the coupon list.
        clickDialogText("提示");
        CouponActivity coupons = follow(started(main, CouponActivity.class));
        waitFor(() -> texts(coupons.getWindow().getDecorView()).contains("分享优惠券"));
        // Exactly one coupon is added for the share.
        assertEquals(1, user.wallet.coupons.size());
    }

    @Test
    public void workersMenuSharesTheApp() {
        User worker = newUser(User.PERSON);
        worker.u_is_temporary = 1;
        // Logging in again picks up the temporary flag, which gives the right top menu four
        // entries.
        login(worker.u_mobile, User.PERSON);
        EcmobileMainActivity main = open(EcmobileMainActivity.class);
        clickRight(main);
        AdapterView<?> menu = (AdapterView<?>) popupView(R.id.list_operation);
        assertEquals(4, menu.getAdapter().getCount());
        // Rows are laid out so getChildAt(3) exists; entry 3 shares the app.
        shadowOf((ListView) menu).populateItems();
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        cancelShareSheet();
    }

    @Test
    public void goldDiamondCentreShowsItsTabsAndSharesTheLink() {
        User user = newUser(User.PERSON);
        // The diamond flag makes the gold diamond button visible and sends status 1 to the centre.
        user.u_is_diamonds = 1;
        EcmobileMainActivity main = openProfileTabOf(user);
        View diamond = main.findViewById(R.id.bt_p_gold_diamond);
        waitFor(() -> diamond.getVisibility() == View.VISIBLE);
        click(diamond);
        Intent intent = started(main, BricCenterActivity.class);
        assertEquals(1, intent.getIntExtra("status", 0));
        BricCenterActivity centre = follow(intent);

        ViewPager pager = centre.findViewById(R.id.vp);
        // The centre has three pages; the third page shows its own text after setCurrentItem(2),
        // and the right top button shares.
        assertEquals(3, pager.getAdapter().getCount());
        waitFor(() -> texts(pager).contains("您已是金钻商户"));
        pager.setCurrentItem(2);
        waitFor(() -> texts(pager).contains("如何呼叫临时工？"));
        clickRight(centre);
        cancelShareSheet();
    }
}
