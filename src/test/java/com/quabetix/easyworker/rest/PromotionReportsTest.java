/*
 * Robolectric tests for the invite, promotion, review and report screens, run against the test
 * server from AppTest. The server stores what each request sends in per-user records, which the
 * tests read after clicking through a screen. QR tests decode the shown bitmaps with ZXing and
 * compare the text to the invite link built from the server's base URL. Some tests replace a
 * server endpoint with server.on to force failures or capture request parameters. Shared helpers
 * open activities, type into fields and confirm dialogs.
 */
package com.quabetix.easyworker.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quabetix.easyworker.AppTest;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.account.ErweimaActivity;
import com.quabetix.easyworker.activity.account.Famous_enterprisesActivity;
import com.quabetix.easyworker.activity.comment.CommentCompanyActivity;
import com.quabetix.easyworker.activity.diamond.ApplyGoldDiamondActivity;
import com.quabetix.easyworker.activity.diamond.AwardDetailActivity;
import com.quabetix.easyworker.activity.diamond.DiamondCenterActivity;
import com.quabetix.easyworker.activity.pay.PayActivity;
import com.quabetix.easyworker.activity.position.FeedbackActivity;
import com.quabetix.easyworker.fragment.ProfileFragment;
import com.quabetix.easyworker.model.Feedback.FeedbackModel;
import com.quabetix.easyworker.protocol.POSITION;
import com.quabetix.easyworker.server.ProfileApi;
import com.quabetix.easyworker.server.Reply;
import com.quabetix.easyworker.server.User;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PromotionReportsTest extends AppTest {

    /**
     * setup() runs create, start and resume, so views are laid out and clickable when the activity
     * is returned.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper first lets a dialog queued by the preceding click appear. Its button
     * labelled "确定" is then found by text and clicked.
     */
    private static void confirmDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Copies the drawable's ARGB pixels into a luminance source, which HybridBinarizer turns black
     * and white. It throws if the drawable is not a BitmapDrawable or the reader finds no code.
     */
    private static String decodeQr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // the image is the code alone; searching it for finder patterns misses some codes
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    @Test
    public void qrScreenShowsTheInviteLinkAndSharesIt() throws Exception {
        User u = login("13600000001", User.PERSON);
        ErweimaActivity screen = open(ErweimaActivity.class, intent(ErweimaActivity.class));
        ImageView qr = screen.findViewById(R.id.img_ercode);
        waitFor(() -> qr.getDrawable() != null);
        // The expected link joins the server base URL, the share path and the user's invite
        // number; both QR images must decode to it.
        String link = server.baseUrl() + "Weixin/Index/share_thing?code=" + u.u_invite_number;
        assertEquals(link, decodeQr(qr));
        // the WeChat block shows the server's QR image of the same link
        ImageView wx = screen.findViewById(R.id.img_ercodes);
        waitFor(() -> wx.getDrawable() != null);
        assertEquals(link, decodeQr(wx));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_content).getVisibility());
        screen.findViewById(R.id.bt_app).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // the WeChat code's dialog shares the image it shows
        wx.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ImageView shown = dialog.findViewById(R.id.img_ercode);
        waitFor(() -> shown.getDrawable() != null);
        dialog.findViewById(R.id.btn_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ImageView image = new ImageView(screen);
        image.setImageBitmap(BitmapFactory.decodeFile((String) ShareSDK.getPlatformList()[0].getShared().get("imagePath")));
        assertEquals(link, decodeQr(image));
    }

    /**
     * Simulates a gallery pick followed by a crop: a 20x20 PNG is written into the camera folder,
     * and its Uri is returned as the pick result. The screen must then request a crop.
     */
    private static void pickImage(Famous_enterprisesActivity screen, int view, boolean cropSaves) throws Exception {
        screen.findViewById(view).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pickPhotoBtn).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/", ".png");
        photo.getParentFile().mkdirs();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(photo));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // When cropSaves is false, the file and its folder are deleted before the crop result
        // arrives, so the screen finds no image. The assertion also checks the folder was empty.
        if (!cropSaves) assertTrue(photo.delete() && photo.getParentFile().delete());
        // The crop result carries no data; the screen must read the image from the file it asked
        // the crop to write.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void famousEnterpriseApplicationIsSentAndShownAgain() throws Exception {
        User u = login("13600000002", User.COMPANY);
        Famous_enterprisesActivity screen = open(Famous_enterprisesActivity.class, intent(Famous_enterprisesActivity.class));
        pickImage(screen, R.id.iv_logo, true);
        pickImage(screen, R.id.iv_zheng, true);
        pickImage(screen, R.id.iv_fan, true);
        type(screen, R.id.ed_name, "快工公司");
        type(screen, R.id.ed_yinhang, "招商银行");
        type(screen, R.id.ed_zhanghao, "6225880000000001");
        type(screen, R.id.ed_renshu, "50");
        type(screen, R.id.ed_shenfenzheng, "张三");
        type(screen, R.id.ed_zhiwu, "11010519491231002x");
        type(screen, R.id.ed_tel, "13600000009");
        type(screen, R.id.ed_zuoji, "075512345678");
        type(screen, R.id.ed_youxiang, "hr@example.com");
        screen.findViewById(R.id.bt_yanzheng).performClick();
        waitFor(() -> server.lastCode("13600000009") != null);

        // Types a code that surely differs from the one sent: "111111" if the sent code is
        // "000000", else "000000". The submission must therefore fail with a toast and store
        // nothing.
        type(screen, R.id.ed_yanzhengma, "000000".equals(server.lastCode("13600000009")) ? "111111" : "000000");
        screen.findViewById(R.id.tv_shangchuan).performClick();
        confirmDialog();
        waitForToast("验证码错误");
        assertNull(u.records.famous);

        // Asks for a second code and waits until it differs from the first, so the code typed next
        // is the current one.
        String first = server.lastCode("13600000009");
        screen.findViewById(R.id.bt_yanzheng).performClick();
        waitFor(() -> !first.equals(server.lastCode("13600000009")));
        type(screen, R.id.ed_yanzhengma, server.lastCode("13600000009"));
        screen.findViewById(R.id.tv_shangchuan).performClick();
        confirmDialog();
        waitFor(screen::isFinishing);
        Map<String, Object> held = u.records.famous;
        assertEquals("快工公司", held.get("c_names"));
        assertEquals("13600000009", held.get("rc_mobile"));
        // A stored application has status 1, and its logo path ends in ".png" from the picked
        // image.
        assertEquals(1, held.get("status"));
        assertTrue(((String) held.get("c_sblogo")).endsWith(".png"));

        // A fresh screen must fill its fields from the saved application returned by the server.
        Famous_enterprisesActivity again = open(Famous_enterprisesActivity.class, intent(Famous_enterprisesActivity.class));
        waitFor(() -> text(again, R.id.ed_name).equals("快工公司"));
        assertEquals("6225880000000001", text(again, R.id.ed_zhanghao));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void famousEnterpriseCropThatSavedNoImageLeavesTheLogoEmpty() throws Exception {
        login("13600000012", User.COMPANY);
        Famous_enterprisesActivity screen = open(Famous_enterprisesActivity.class, intent(Famous_enterprisesActivity.class));
        pickImage(screen, R.id.iv_logo, false);
        assertNull(((ImageView) screen.findViewById(R.id.iv_logo)).getDrawable());
    }

    @Test
    public void candidateRatesTheInterview() {
        User company = server.addUser("13600000013", "123456", User.COMPANY);
        User candidate = login("13600000003", User.PERSON);
        POSITION position = new POSITION();
        position.setC_id(company.uid);
        position.setP_id(7);
        position.setJ_name("仓库管理员");
        position.setC_name("快工公司");
        CommentCompanyActivity screen = open(CommentCompanyActivity.class,
                intent(CommentCompanyActivity.class).putExtra("position", position));
        assertEquals("仓库管理员", text(screen, R.id.txt_position));
        // The commit button sits in the top bar. It checks fields in order: first the description
        // rating, then the other-comments text.
        View commit = screen.findViewById(R.id.topview_right_layout);
        commit.performClick();
        assertEquals("请对公司描述评价", ShadowToast.getTextOfLatestToast());

        ((RatingBar) screen.findViewById(R.id.rating_description)).setRating(4);
        ((RatingBar) screen.findViewById(R.id.rating_interviewer)).setRating(5);
        ((RatingBar) screen.findViewById(R.id.rating_environment)).setRating(3);
        type(screen, R.id.edit_interview, "流程清楚");
        commit.performClick();
        // Three ratings and the interview text are filled, so the missing other-comments text is
        // the next complaint.
        assertEquals("请输入其他评价或意见", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_other, "环境不错");
        commit.performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The review is stored under the company's uid; it carries the candidate's uid, position
        // 7, the interviewer rating and the interview text as e_process.
        Map<String, Object> review = ProfileApi.of(server).evaluations.get(company.uid).get(0);
        assertEquals(candidate.uid, review.get("uid"));
        assertEquals(7, review.get("p_id"));
        assertEquals(5.0, ((Number) review.get("e_interviewer")).doubleValue(), 0);
        assertEquals("流程清楚", review.get("e_process"));
    }

    @Test
    public void positionIsReportedWithAChosenReason() {
        User u = login("13600000004", User.PERSON);
        FeedbackActivity screen = open(FeedbackActivity.class,
                intent(FeedbackActivity.class).putExtra("TAG", "positiondetails").putExtra("id", "12"));
        screen.findViewById(R.id.commit).performClick();
        // An empty report is refused with a toast, and nothing reaches the server.
        assertEquals("请填写或选择内容", ShadowToast.getTextOfLatestToast());
        assertTrue(u.records.reports.isEmpty());

        // bt_jubaotwo selects a preset reason, which is sent as the report content.
        screen.findViewById(R.id.bt_jubaotwo).performClick();
        screen.findViewById(R.id.commit).performClick();
        waitForToast("举报成功");
        assertTrue(screen.isFinishing());
        assertEquals("12", u.records.reports.get(0).get("p_id"));
        assertEquals("信息虚假", u.records.reports.get(0).get("content"));
    }

    @Test
    public void aDoubleTapSendsOneReport() {
        User u = login("13600000014", User.PERSON);
        FeedbackActivity screen = open(FeedbackActivity.class,
                intent(FeedbackActivity.class).putExtra("TAG", "positiondetails").putExtra("id", "12"));
        screen.findViewById(R.id.bt_jubaotwo).performClick();
        screen.findViewById(R.id.commit).performClick();
        screen.findViewById(R.id.commit).performClick();
        waitForToast("举报成功");
        // Requests go out one at a time, so this later report lands after any duplicate.
        new FeedbackModel().getfeeback(1, "13", "信息虚假", screen);
        waitFor(() -> "13".equals(u.records.reports.get(u.records.reports.size() - 1).get("p_id")));
        assertEquals(2, u.records.reports.size());
    }

    @Test
    public void resumeIsReportedWithTypedText() {
        User u = login("13600000005", User.COMPANY);
        FeedbackActivity screen = open(FeedbackActivity.class,
                intent(FeedbackActivity.class).putExtra("TAG", "resumedetails").putExtra("id", "31"));
        // Resume reports hide the fifth reason. With button one chosen and text typed, the content
        // holds only the typed text and is keyed by r_id.
        assertEquals(View.GONE, screen.findViewById(R.id.bt_jubaofive).getVisibility());
        screen.findViewById(R.id.bt_jubaoone).performClick();
        type(screen, R.id.suggcontent, "打过去是空号");
        screen.findViewById(R.id.commit).performClick();
        waitForToast("举报成功");
        assertEquals("31", u.records.reports.get(0).get("r_id"));
        assertEquals("打过去是空号", u.records.reports.get(0).get("content"));
    }

    @Test
    public void creditPopupAppliesForARankOnce() {
        User u = login("13600000006", User.PERSON);
        // ProfileFragment is hosted in a bare BaseActivity. Running the pending transactions makes
        // getView non-null before the click.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ProfileFragment profile = new ProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        profile.getView().findViewById(R.id.bt_credit).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // btn_five applies for rank 5: the server records 5 and the user's rank_check_status
        // becomes 1.
        popup.findViewById(R.id.btn_five).performClick();
        waitFor(() -> ShadowToast.showedToast("提交成功"));
        assertEquals(5, u.records.creditRequest);
        assertEquals(1, u.rank_check_status);

        // Once the application is pending, the lower-rank button is disabled. Calling
        // onCreditChosen(4) directly skips that button, and the request must still be refused with
        // a toast, leaving the recorded request at 5.
        waitFor(() -> !popup.findViewById(R.id.btn_four).isEnabled());
        profile.onCreditChosen(4);
        waitFor(() -> ShadowToast.showedToast("申请审核中"));
        assertEquals(5, u.records.creditRequest);
    }

    @Test
    public void diamondCenterListsInviteesAndOpensTheirAwards() throws Exception {
        User inviter = login("13600000007", User.PERSON);
        User invitee = server.addUser("13600000017", "123456", User.PERSON);
        // The invitee is linked to the inviter, and one award row is added. Map.of is immutable,
        // so the row is copied into a HashMap.
        invitee.u_parent_id = inviter.uid;
        inviter.records.awards.add(new java.util.HashMap<>(Map.of("mobile", invitee.u_mobile, "money", 2.5,
                "formula", "订单奖励", "createtime", 1700000000L)));
        DiamondCenterActivity center = open(DiamondCenterActivity.class, intent(DiamondCenterActivity.class));
        ListView list = center.findViewById(R.id.list_recommend);
        // The adapter count includes header views, so the wait is for one data row plus the
        // headers.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + list.getHeaderViewsCount());
        waitFor(() -> text(center, R.id.txt_invite_codes).equals(inviter.u_invite_number));
        assertEquals("1", text(center, R.id.txt_recommend));
        ImageView qr = center.findViewById(R.id.img_ercode);
        waitFor(() -> qr.getDrawable() != null);
        assertEquals(server.baseUrl() + "Weixin/Index/share_thing?code=" + inviter.u_invite_number, decodeQr(qr));

        // The first data row comes right after the headers, so its position equals the header
        // count.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent started = shadowOf(center).getNextStartedActivity();
        // The invitee's mobile is passed on masked: "13600000017" becomes "136****0017".
        assertEquals("136****0017", started.getStringExtra("mobile"));
        AwardDetailActivity detail = open(AwardDetailActivity.class, started);
        ListView log = detail.findViewById(R.id.list_detail);
        waitFor(() -> log.getAdapter() != null && log.getAdapter().getCount() == 1 + log.getHeaderViewsCount());
    }

    private static void pull(ListView list) {
        // Presses at y 10 and releases 100 dp lower, scaled by display density (at density 1.0 the
        // release is at y 110). A drag of that length should trigger the list's pull-to-refresh.
        float down = 10, up = down + 100 * list.getResources().getDisplayMetrics().density;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, down, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, up, 0));
    }

    @Test
    public void diamondCenterCanBePulledAgainAfterAFailedRefresh() {
        login("13600000010", User.PERSON);
        AtomicInteger calls = new AtomicInteger();
        // Every diamond-center request fails, with the attempt number appended to the message. The
        // toasts then read 1 when the screen opens and 2 and 3 after the pulls, proving the list
        // can be pulled again after a failed refresh.
        server.on("Api/PersonalCenter/diamondsCenter", req -> Reply.fail(1, "繁忙" + calls.incrementAndGet()));
        DiamondCenterActivity center = open(DiamondCenterActivity.class, intent(DiamondCenterActivity.class));
        waitForToast("繁忙1");
        ListView list = center.findViewById(R.id.list_recommend);
        pull(list);
        waitForToast("繁忙2");
        pull(list);
        waitForToast("繁忙3");
    }

    @Test
    public void goldDiamondApplicationGoesToPayment() {
        login("13600000008", User.PERSON);
        ApplyGoldDiamondActivity screen = open(ApplyGoldDiamondActivity.class, intent(ApplyGoldDiamondActivity.class));
        screen.findViewById(R.id.btn_apply).performClick();
        // Confirming the application opens payment with pay_type 5.
        confirmDialog();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("pay_type", 0));

        Map<String, Object> sent = new ConcurrentHashMap<>();
        // The Alipay order request is captured and answered with a failure, so the flow stops once
        // the parameters have been sent.
        server.on("Api/Alipay/createOrder", req -> {
            sent.putAll(req.params);
            return Reply.fail(1, "支付宝暂不可用");
        });
        PayActivity pay = open(PayActivity.class, started);
        pay.findViewById(R.id.bt_alipay).performClick();
        pay.findViewById(R.id.btn_sure_pay).performClick();
        waitFor(() -> sent.containsKey("type"));
        // The gold-diamond payment sends type "5" and no order_id.
        assertEquals("5", sent.get("type"));
        assertFalse(sent.containsKey("order_id"));
    }
}
