/*
 * Drives the worker side of the app against the test server: sending the worker application,
 * switching skills between taking and not taking orders, setting a daily receiving window,
 * accepting or refusing offered orders, moving an accepted order through its work steps, reading
 * averaged ratings and reporting position from the location service. Each test seeds the server
 * through OrderApi, logs in, opens one screen with the OrdersTest helpers and acts on its views.
 * It then checks the same order and worker objects, which the app's requests change. Private
 * helpers build a valid ID number, fill the application form with an ID photo, and drive the
 * hour-minute popup.
 */
package com.quabetix.easyworker.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.comment.CommentResultActivity;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.activity.temporary.ApplyTemporaryActivity;
import com.quabetix.easyworker.activity.temporary.OrderReceiverSettingActivity;
import com.quabetix.easyworker.activity.temporary.TemporaryActivity;
import com.quabetix.easyworker.component.Custom_UserinfoClickBtn;
import com.quabetix.easyworker.server.Order;
import com.quabetix.easyworker.server.OrderApi;
import com.quabetix.easyworker.server.Reply;
import com.quabetix.easyworker.server.User;
import com.quabetix.easyworker.service.servicelocation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Jobs 30–37: apply, manage skills, set the receiving mode, take orders, carry them out, see the rating. */
public class WorkerTest extends OrdersTest {

    /** A valid ID number: the first 17 digits with their check code. */
    private static String idNumber(String first17) {
        // Weights each of the 17 digits, sums them, takes the sum mod 11 and uses that as an index
        // into the check string. For 44030119900101123 the sum is 184, 184 mod 11 is 8, and index
        // 8 gives 4, so the full number ends in 4. The input must have at least 17 characters, all
        // digits, for the result to mean anything.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (first17.charAt(i) - '0') * weights[i];
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /**
     * Sets text straight on the edit field that the labelled input row exposes, with no typing or
     * focus involved.
     */
    private static void type(Activity a, int id, String value) {
        ((Custom_UserinfoClickBtn) a.findViewById(id)).editView.setText(value);
    }

    /**
     * Opens the form with apply_status 0, fills name and address, and attaches an ID photo as a
     * user would. Tapping the ID image opens a chooser popup, its photo item starts another
     * activity, and a result carrying a file URI answers that request. The ID number and the
     * skills are left to the caller.
     */
    private static ApplyTemporaryActivity applyForm() throws Exception {
        ApplyTemporaryActivity a = open(ApplyTemporaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyTemporaryActivity.class).putExtra("apply_status", 0));
        type(a, R.id.bt_real_name, "李四");
        type(a, R.id.bt_address, "深圳市福田区");
        a.findViewById(R.id.img_idcode).performClick();
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.takePhoto).performClick();
        Intent gallery = next(a);
        // The screen receives only a file URI, so a small real PNG is written to the cache
        // directory. The try block closes the stream, so the file is complete before the result is
        // delivered.
        File photo = new File(a.getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return a;
    }

    @Test
    public void appliesToBeAWorker() throws Exception {
        User me = login("13800000501", User.PERSON);
        ApplyTemporaryActivity a = applyForm();
        type(a, R.id.bt_idcode, idNumber("44030119900101123"));
        GridView skills = a.findViewById(R.id.grid_casual);
        // Grid positions 0 and 3 end up as skill ids 1 and 4 on the server, as the assertion below
        // shows.
        skills.performItemClick(null, 0, 0);
        skills.performItemClick(null, 3, 3);
        a.findViewById(R.id.btn_apply).performClick();
        // A successful send finishes the form with RESULT_OK, so polling isFinishing waits out the
        // server round trip.
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        OrderApi.Worker w = orders().worker(me.uid);
        assertEquals(2, w.applyStatus);
        // The comparison is ordered, so it depends on the order in which the worker's skill map
        // returns its keys.
        assertEquals(Arrays.asList(1, 4), Arrays.asList(w.skills.keySet().toArray()));
        assertEquals("李四", w.name);
        assertTrue(w.photos.containsKey("card_pic_right"));
        assertEquals(1, me.u_is_temporary);
    }

    @Test
    public void applyChecksTheIdChecksumAndKeepsThreeSkills() throws Exception {
        User me = login("13800000502", User.PERSON);
        ApplyTemporaryActivity a = applyForm();
        String id = idNumber("44030119900101123");
        // Swaps the last character for a wrong one. This number's check is 4, not 1, so 1 is
        // appended, and the form must refuse with the checksum toast before any worker record
        // exists.
        type(a, R.id.bt_idcode, id.substring(0, 17) + (id.charAt(17) == '1' ? "2" : "1"));
        GridView skills = a.findViewById(R.id.grid_casual);
        // Four skills are tapped but only three are kept: positions 0, 2 and 3 end up as skills 1,
        // 3 and 4, and the tap on position 4 has no effect on what is sent.
        for (int position : new int[] {0, 2, 3, 4}) skills.performItemClick(null, position, position);
        a.findViewById(R.id.btn_apply).performClick();
        waitForToast("身份证号码校验位错误，不是有效的身份证号码");
        assertTrue(orders().worker(me.uid) == null);
        // The same form is then sent with the correct number, showing that the refusal left it
        // usable.
        type(a, R.id.bt_idcode, id);
        a.findViewById(R.id.btn_apply).performClick();
        waitFor(a::isFinishing);
        assertEquals(Arrays.asList(1, 3, 4), Arrays.asList(orders().worker(me.uid).skills.keySet().toArray()));
    }

    @Test
    public void resubmittingWhenTheDetailsFailAsksForThePhoto() {
        login("13800000513", User.PERSON);
        // The getApplyInfo endpoint is made to fail. The form opened with apply_status 3 therefore
        // cannot load the earlier application, shows the server's message and holds no stored ID
        // photo.
        server.on("Api/Temporary/getApplyInfo", req -> Reply.fail(1, "网络繁忙"));
        ApplyTemporaryActivity a = open(ApplyTemporaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyTemporaryActivity.class).putExtra("apply_status", 3));
        waitForToast("网络繁忙");
        type(a, R.id.bt_real_name, "李四");
        type(a, R.id.bt_idcode, idNumber("44030119900101123"));
        type(a, R.id.bt_address, "深圳市福田区");
        // The text fields are valid but no photo is attached, so sending stops at the photo check.
        a.findViewById(R.id.btn_apply).performClick();
        waitForToast("请上传身份证照");
    }

    @Test
    public void managesSkillsAndStartsAndStopsTakingOrders() {
        User me = worker("13900000503", 1, 4);
        // Skill 4 is set to 0 so that one skill is not taking orders, and the screen then offers
        // the start button. In the skill map, 1 means taking orders and 0 means not.
        orders().worker(me.uid).skills.put(4, 0);
        login("13900000503", User.PERSON);
        TemporaryActivity a = open(TemporaryActivity.class, new Intent(RuntimeEnvironment.getApplication(), TemporaryActivity.class));
        ListView list = a.findViewById(R.id.list_casual);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_start).getVisibility());
        // Start sets skill 4 to 1, after which the stop button appears; stop then sets skill 1 to
        // 0.
        a.findViewById(R.id.btn_start).performClick();
        waitForToast("开始接单设置成功");
        assertEquals(Integer.valueOf(1), orders().worker(me.uid).skills.get(4));
        waitFor(() -> a.findViewById(R.id.btn_stop).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.btn_stop).performClick();
        waitForToast("停止接单设置成功");
        assertEquals(Integer.valueOf(0), orders().worker(me.uid).skills.get(1));

        // Asks the adapter for a fresh view of the first row and toggles its switch. The server's
        // skill 1 goes back to 1, so that row belongs to skill 1.
        View row = list.getAdapter().getView(0, null, list);
        ((CompoundButton) row.findViewById(R.id.btn_switch)).toggle();
        waitFor(() -> orders().worker(me.uid).skills.get(1) == 1);
    }

    /** Picks the hour and minute at those positions in the shown hour-minute popup and confirms. */
    private static void pickHourMinute(View row, int hour, int minute) {
        // The row itself opens the popup. Each picker holds its ListView as its first child, and
        // an item click at a position selects that value.
        row.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) ((ViewGroup) popup.findViewById(R.id.pickerui_hour)).getChildAt(0)).performItemClick(null, hour, hour);
        ((ListView) ((ViewGroup) popup.findViewById(R.id.pickerui_minute)).getChildAt(0)).performItemClick(null, minute, minute);
        popup.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void setsADailyReceivingWindow() {
        User me = worker("13900000504", 5);
        login("13900000504", User.PERSON);
        OrderReceiverSettingActivity a = open(OrderReceiverSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderReceiverSettingActivity.class));
        // Choosing this radio button is what makes the server save orderSet as 1 below.
        a.findViewById(R.id.radio_order).performClick();
        // Hour position 8 with minute position 0 shows as 08:00. The server stores the window
        // without the colon, as 0800 to 1800.
        pickHourMinute(a.findViewById(R.id.txt_start_time), 8, 0);
        pickHourMinute(a.findViewById(R.id.txt_end_time), 18, 0);
        assertEquals("08:00", text(a.findViewById(R.id.txt_start_time)));
        a.findViewById(R.id.btn_save).performClick();
        waitForToast("设置成功");
        OrderApi.Worker w = orders().worker(me.uid);
        assertEquals(1, w.orderSet);
        assertEquals("0800", w.timeStart);
        assertEquals("1800", w.timeEnd);

        // A second screen loads the saved window from the server and shows the end as 18:00.
        OrderReceiverSettingActivity again = open(OrderReceiverSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderReceiverSettingActivity.class));
        waitFor(() -> "18:00".equals(text(again.findViewById(R.id.txt_end_time))));
    }

    @Test
    public void changingOnlyTheHourKeepsTheMinutes() {
        worker("13900000505", 5);
        login("13900000505", User.PERSON);
        OrderReceiverSettingActivity a = open(OrderReceiverSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderReceiverSettingActivity.class));
        a.findViewById(R.id.radio_order).performClick();
        // Minute position 3 shows as 30, so the minute list does not step by one. The later click
        // on the hour list alone must keep the 30 and give 09:30.
        pickHourMinute(a.findViewById(R.id.txt_start_time), 8, 3);
        assertEquals("08:30", text(a.findViewById(R.id.txt_start_time)));
        a.findViewById(R.id.txt_start_time).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) ((ViewGroup) popup.findViewById(R.id.pickerui_hour)).getChildAt(0)).performItemClick(null, 9, 9);
        popup.findViewById(R.id.btnSubmit).performClick();
        assertEquals("09:30", text(a.findViewById(R.id.txt_start_time)));
    }

    /**
     * Opens the order center with ac_type 0, the variant the accept and refuse tests use to find
     * the new nearby order.
     */
    private static OrderCenterActivity orderCenter() {
        return open(OrderCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderCenterActivity.class)
                .putExtra("ac_type", 0));
    }

    private static View firstRow(ListView list) {
        // Waits for at least one data row, counting past the header and footer views that the
        // list's adapter also reports.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Adapter positions start with the headers, so the header count is the position of the
        // first order row. getView builds a detached row whose buttons still act on that order.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void acceptsANearbyOrder() {
        User customer = user("13800000505");
        User me = worker("13900000505", 3);
        Order o = orders().addOrder(customer, 3, "市民中心", NEAR);
        login("13900000505", User.PERSON);
        OrderCenterActivity a = orderCenter();
        View row = firstRow(a.findViewById(R.id.list_order));
        // Accepting sets order_status to 1 and records the worker as the first assignment. It also
        // finishes the list, starts the order's details with its id, and starts the location
        // service.
        row.findViewById(R.id.btn_accept).performClick();
        waitFor(a::isFinishing);
        assertEquals(1, o.order_status);
        assertEquals(me.uid, o.assignments.get(0).uid);
        Intent details = next(a);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(o.order_id, details.getIntExtra("order_id", 0));
        assertEquals(servicelocation.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void refusesAnOfferedOrder() {
        User customer = user("13800000506");
        User me = worker("13900000506", 2);
        Order o = orders().addOrder(customer, 2, "市民中心", NEAR);
        login("13900000506", User.PERSON);
        OrderCenterActivity a = orderCenter();
        View row = firstRow(a.findViewById(R.id.list_order));
        // Refusing adds the worker to rejectedBy but leaves the order at status 0.
        row.findViewById(R.id.btn_refuse).performClick();
        waitFor(() -> o.rejectedBy.contains(me.uid));
        assertEquals(0, o.order_status);
    }

    @Test
    public void carriesOutAnErrand() {
        User me = worker("13900000507", 1);
        User customer = user("13800000507");
        Order o = accepted(customer, 1, me);
        login("13900000507", User.PERSON);
        // details waits until the service field shows the order's skill name, so the buttons below
        // reflect the loaded order.
        OrderDetailsActivity a = details(o);
        assertEquals("收到物品，进入工作", text(a.findViewById(R.id.btn_one)));
        // The first step moves order_flow_state to 2 and stamps one_swait_time.
        a.findViewById(R.id.btn_one).performClick();
        waitFor(() -> o.order_flow_state == 2);
        assertTrue(o.one_swait_time > 0);
        // Sets one_ewait_time 130 seconds in the past, in epoch seconds, so that after the
        // top-view click the screen shows the finishing step. Finishing sets flow state 5 on both
        // the order and the assignment, and a total price of 10.0.
        o.one_ewait_time = System.currentTimeMillis() / 1000 - 130;
        a.findViewById(R.id.top_view).performClick();
        waitFor(() -> "完成工作".equals(text(a.findViewById(R.id.btn_one))) && a.findViewById(R.id.btn_one).isShown());
        a.findViewById(R.id.btn_one).performClick();
        waitFor(() -> o.order_flow_state == 5);
        assertEquals(5, o.assignment(me.uid).order_flow_state);
        assertEquals(10.0, o.total_price, 0.001);
    }

    @Test
    public void arrivesForAnUnblockingJob() {
        User me = worker("13900000508", 6);
        Order o = accepted(user("13800000508"), 6, me);
        login("13900000508", User.PERSON);
        OrderDetailsActivity a = details(o);
        // For skill 6 the first step has a different label. Pressing it stamps start_work_time and
        // hides the button.
        assertEquals("已通过检验，进入工作", text(a.findViewById(R.id.btn_one)));
        a.findViewById(R.id.btn_one).performClick();
        waitFor(() -> o.start_work_time > 0);
        waitFor(() -> a.findViewById(R.id.btn_one).getVisibility() == View.GONE);
    }

    @Test
    public void acknowledgesAFailedTask() {
        User me = worker("13900000509", 6);
        Order o = accepted(user("13800000509"), 6, me);
        // The order is put straight into status 2 and flow state 6, where the details offer to
        // confirm the failure. Confirming moves it to status 4 and flow state 9.
        o.order_status = 2;
        o.order_flow_state = 6;
        login("13900000509", User.PERSON);
        OrderDetailsActivity a = details(o);
        assertEquals("确认疏通失败", text(a.findViewById(R.id.btn_one)));
        a.findViewById(R.id.btn_one).performClick();
        waitFor(() -> o.order_status == 4);
        assertEquals(9, o.order_flow_state);
    }

    @Test
    public void showsMyOverallRating() {
        User me = worker("13900000510", 6);
        // Each array holds one rating's four scores, and the screen shows each column's mean with
        // one decimal: (5+5)/2 = 5.0 for industry, (4+5)/2 = 4.5 for manner, (3+4)/2 = 3.5 for
        // skill and (4+4)/2 = 4.0 for satisfaction.
        orders().worker(me.uid).ratings.add(new double[] {5, 4, 3, 4});
        orders().worker(me.uid).ratings.add(new double[] {5, 5, 4, 4});
        login("13900000510", User.PERSON);
        CommentResultActivity a = open(CommentResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommentResultActivity.class));
        TextView skill = a.findViewById(R.id.txt_skill_desc);
        // Once the skill value arrives, the ratings have loaded, so the other three are read
        // without waiting.
        waitFor(() -> "3.5".equals(text(skill)));
        assertEquals("5.0", text(a.findViewById(R.id.txt_industry_desc)));
        assertEquals("4.5", text(a.findViewById(R.id.txt_serve_manner_desc)));
        assertEquals("4.0", text(a.findViewById(R.id.txt_finish_satisfaction_desc)));
    }

    @Test
    public void addsASkillToAnEarlierApplication() {
        User me = worker("13900000511", 1);
        OrderApi.Worker w = orders().worker(me.uid);
        // Fills the worker record as an earlier application would, including an ID number with a
        // valid check character and an ID photo. This lets the add-skill form prefill and send
        // without picking a new photo.
        w.name = "王五";
        w.cardId = idNumber("44030119850505123");
        w.address = "深圳市南山区";
        w.photos.put("card_pic_right", "upload/id.png");
        login("13900000511", User.PERSON);
        TemporaryActivity skills = open(TemporaryActivity.class, new Intent(RuntimeEnvironment.getApplication(), TemporaryActivity.class));
        waitFor(() -> ((ListView) skills.findViewById(R.id.list_casual)).getAdapter() != null);
        // The add button starts the application form. The intent it started is opened directly, so
        // its extras reach the form.
        skills.findViewById(R.id.zengjia).performClick();
        Intent added = next(skills);
        ApplyTemporaryActivity a = open(ApplyTemporaryActivity.class, added);
        // The prefilled name shows that the stored application details have loaded.
        waitFor(() -> "王五".equals(((Custom_UserinfoClickBtn) a.findViewById(R.id.bt_real_name)).getValue()));
        ((GridView) a.findViewById(R.id.grid_casual)).performItemClick(null, 2, 2);
        a.findViewById(R.id.btn_apply).performClick();
        waitFor(a::isFinishing);
        // Grid position 2 adds skill 3 beside skill 1, and skill 1 keeps the value 1.
        assertEquals(Arrays.asList(1, 3), Arrays.asList(w.skills.keySet().toArray()));
        assertEquals(Integer.valueOf(1), w.skills.get(1));
        // Hands the form's result code back to the skill list as the answer to its request; the
        // list then reloads and shows both skills.
        shadowOf(skills).receiveResult(added, shadowOf(a).getResultCode(), null);
        waitFor(() -> ((ListView) skills.findViewById(R.id.list_casual)).getAdapter().getCount() == 2);
    }

    @Test
    public void theWorkersPositionReachesTheCustomersMap() {
        User me = worker("13900000512", 6);
        Order o = accepted(user("13800000512"), 6, me);
        login("13900000512", User.PERSON);
        // Builds the location service with the order id and the worker's uid, creates it and
        // delivers one start command (flags 0, start id 1).
        ServiceController<servicelocation> service = Robolectric.buildService(servicelocation.class,
                new Intent().putExtra("order_id", o.order_id).putExtra("order_uid", me.uid)).create().startCommand(0, 1);
        // Polls for up to 30 seconds, every 200 ms, until the assignment's orbit_lat is no longer
        // 0, its value before any report. Between sleeps, waitFor is called with a condition that
        // is already true, and an interrupt fails the test.
        long end = System.currentTimeMillis() + 30000;
        while (o.assignment(me.uid).orbit_lat == 0 && System.currentTimeMillis() < end) {
            waitFor(() -> true);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The service is destroyed before the assertions, so it stops even when the loop timed
        // out. The same latitude must appear in the assignment and at the end of the worker's
        // location string.
        service.destroy();
        assertEquals(22.543096, o.assignment(me.uid).orbit_lat, 1e-6);
        assertEquals("114.057865,22.543096", orders().worker(me.uid).location);
    }
}
