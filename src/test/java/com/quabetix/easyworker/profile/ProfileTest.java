/*
 * Drives the profile tab and the personal certification form through Robolectric, and stands in
 * for the gallery and crop apps by answering their intents with PNG files written to the cache
 * directory. Each PNG is a solid colour, so a pixel read back from a displayed image shows which
 * file came from the server. pickIdPhoto does the full pick-then-crop round trip in the order the
 * screen requires: the crop intent only exists after the pick result is delivered. Results are
 * checked on screen and on the server through api().face, api().reviewFace and server.file. The
 * validation test walks the form's checks one by one, and the last test shows what happens when
 * the crop leaves no image.
 */
package com.quabetix.easyworker.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.activity.account.PersonalActivity;
import com.quabetix.easyworker.component.Custom_ProfileClickBtn;
import com.quabetix.easyworker.server.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends ProfileTestBase {

    /**
     * The fourth toolbar tab is the profile page.
     */
    private EcmobileMainActivity openProfileTab() {
        EcmobileMainActivity main = open(EcmobileMainActivity.class);
        click(main.findViewById(R.id.toolbar_tabfour_layout));
        return main;
    }

    /**
     * When the nickname matches, the profile data has been fetched from the server, so later steps
     * see the loaded state.
     */
    private EcmobileMainActivity openProfileTabOf(User user) {
        EcmobileMainActivity main = openProfileTab();
        TextView nickname = main.findViewById(R.id.txt_nickname);
        waitFor(() -> user.u_user_name.equals(text(nickname)));
        return main;
    }

    /**
     * Builds a 40x40 ARGB bitmap filled with one colour. The nanoTime in the name keeps files
     * apart when the same colour is written twice in one test. PNG is lossless, so the quality
     * value has no effect.
     */
    static File pngFile(Activity activity, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), "picked_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The stream is closed before the path is returned, so the screen never reads a partly
            // written file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void profileTabShowsTheUserFromTheServer() {
        User user = newUser(User.PERSON);
        // The name is changed on the server's user record before any screen opens, so the tab has
        // to show the served value.
        user.u_user_name = "小王";
        api().sendMessage(user, "欢迎", "欢迎使用");
        api().sendMessage(user, "通知", "新功能上线");

        EcmobileMainActivity main = openProfileTab();
        TextView nickname = main.findViewById(R.id.txt_nickname);
        waitFor(() -> "小王".equals(text(nickname)));
        TextView unread = main.findViewById(R.id.main_tv_num);
        // The badge only becomes visible once the unread count has arrived, and it then reads 2
        // for the two messages.
        waitFor(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("2", text(unread));
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploaded() throws IOException {
        User user = newUser(User.PERSON);
        EcmobileMainActivity main = openProfileTabOf(user);

        click(main.findViewById(R.id.img_avatar));
        click(popupView(R.id.takePhoto));
        // The popup's takePhoto entry launches a gallery pick for a result, which the test answers
        // itself.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = pngFile(main, 0xff3366cc);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        waitForToast("修改成功");
        // The stored avatar URL points into the server's avatar upload folder.
        assertTrue(user.u_img.startsWith(server.baseUrl() + "Uploads/avatar/"));
        // a new profile screen has no local preview: what it shows comes from the served upload
        ImageView avatar = openProfileTabOf(user).findViewById(R.id.img_avatar);
        // Pixel (20, 20) is the centre of the 40x40 image, so a match with the picked colour
        // proves the served file was decoded and shown.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(20, 20) == 0xff3366cc);
    }

    @Test
    public void nicknameEditedInThePopupIsSaved() {
        User user = newUser(User.PERSON);
        EcmobileMainActivity main = openProfileTabOf(user);

        click(main.findViewById(R.id.img_edit));
        TextView edit = (TextView) popupView(R.id.edit_content);
        assertEquals(user.u_user_name, text(edit));
        // Two spaces count as an empty nickname and are rejected with a toast before anything is
        // sent.
        edit.setText("  ");
        click(popupView(R.id.txt_sure));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        edit.setText("老李");
        click(popupView(R.id.txt_sure));

        TextView nickname = main.findViewById(R.id.txt_nickname);
        waitFor(() -> "老李".equals(text(nickname)));
        // The server's user record holds the new name as well as the screen.
        assertEquals("老李", user.u_user_name);
    }

    /**
     * An 18-character number that the form accepts. The number at 311 differs only in its last
     * character and is rejected.
     */
    private static final String ID_NUMBER = "11010519491231002X";

    /** Picks a photo from the gallery for one side of the ID card, then crops it as the crop screen would. */
    private static void pickIdPhoto(PersonalActivity screen, int side, int color) throws IOException {
        click(screen.findViewById(side));
        click(popupView(R.id.pickPhotoBtn));
        // The first intent the side's popup starts is the gallery pick.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pngFile(screen, color))));
        // The crop intent is only started after the pick result arrives.
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent's EXTRA_OUTPUT names the file the screen reads afterwards. With no crop
        // app running, the test writes the PNG there itself, creating the folder first.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        // Files.copy without REPLACE_EXISTING throws if the cropped file already exists.
        Files.copy(pngFile(screen, color).toPath(), cropped.toPath());
        // The crop result carries no data, so the screen must take the image from the output file.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /**
     * Opens the gender popup and clicks the row at index; index 1 is stored on the server as sex
     * 2, as the first certification test asserts.
     */
    private static void chooseGender(PersonalActivity screen, int index) {
        click(screen.findViewById(R.id.bt_gender));
        AdapterView<?> list = (AdapterView<?>) popupView(R.id.list_choose);
        list.performItemClick(list.getChildAt(index), index, index);
    }

    @Test
    public void personalCertificationIsSubmittedAndItsReviewShown() throws IOException {
        User user = newUser(User.PERSON);
        EcmobileMainActivity main = openProfileTabOf(user);
        click(main.findViewById(R.id.tv_gerenrenzheng));
        // The certification entry on the profile tab starts PersonalActivity, which is then opened
        // with that intent.
        PersonalActivity screen = follow(started(main, PersonalActivity.class));

        ((EditText) screen.findViewById(R.id.ed_name)).setText("王小明");
        chooseGender(screen, 1);
        pickIdPhoto(screen, R.id.iv_zheng, 0xffff0000);
        pickIdPhoto(screen, R.id.iv_fan, 0xff00ff00);
        ((EditText) screen.findViewById(R.id.ed_zhengjian)).setText(ID_NUMBER);
        click(screen.findViewById(R.id.tv_shangchuan));

        // A successful submission finishes the screen, and only then is the server record
        // complete.
        waitFor(screen::isFinishing);
        Map<String, Object> face = api().face(user);
        assertEquals("王小明", face.get("username"));
        assertEquals(2, face.get("sex"));
        assertEquals(ID_NUMBER, face.get("pic_code"));
        assertEquals(1, face.get("status"));
        // Removing baseUrl from each image URL gives the path server.file looks up, and non-empty
        // bytes prove both uploads were stored.
        assertTrue(server.file(((String) face.get("pic_right_img")).substring(server.baseUrl().length())).bytes.length > 0);
        assertTrue(server.file(((String) face.get("pic_left_img")).substring(server.baseUrl().length())).bytes.length > 0);

        // Review status 2 with no reason: the profile button reads 审核通过, and the reopened form is
        // filled in and hides its submit button.
        api().reviewFace(user, 2, "");
        EcmobileMainActivity again = openProfileTabOf(user);
        Custom_ProfileClickBtn cert = again.findViewById(R.id.tv_gerenrenzheng);
        waitFor(() -> "审核通过".equals(text(cert.desc)));
        PersonalActivity passed = open(PersonalActivity.class);
        waitFor(() -> "王小明".equals(text(passed.findViewById(R.id.ed_name))));
        assertEquals(ID_NUMBER, text(passed.findViewById(R.id.ed_zhengjian)));
        assertEquals(View.GONE, passed.findViewById(R.id.tv_shangchuan).getVisibility());
    }

    @Test
    public void refusedCertificationShowsTheReasonAndMayBeSentAgainWithoutNewPhotos() throws IOException {
        User user = newUser(User.PERSON);
        PersonalActivity screen = open(PersonalActivity.class);
        ((EditText) screen.findViewById(R.id.ed_name)).setText("李四");
        chooseGender(screen, 0);
        pickIdPhoto(screen, R.id.iv_zheng, 0xff0000ff);
        pickIdPhoto(screen, R.id.iv_fan, 0xff00ffff);
        ((EditText) screen.findViewById(R.id.ed_zhengjian)).setText(ID_NUMBER);
        click(screen.findViewById(R.id.tv_shangchuan));
        waitFor(screen::isFinishing);
        // The front image URL is kept to prove that resubmitting reuses it.
        Object front = api().face(user).get("pic_right_img");
        // Review status 3 with a reason; the reopened form shows the reason in a dialog.
        api().reviewFace(user, 3, "照片不清晰");

        PersonalActivity again = open(PersonalActivity.class);
        waitFor(() -> dialogTexts() != null && dialogTexts().contains("照片不清晰"));
        clickDialogText("确定");
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_shangchuan).getVisibility());
        // After the dialog closes, submit is still offered and works without new photos, returning
        // the status to 1.
        click(again.findViewById(R.id.tv_shangchuan));
        waitFor(again::isFinishing);
        assertEquals(1, api().face(user).get("status"));
        assertEquals(front, api().face(user).get("pic_right_img"));
    }

    @Test
    public void certificationFormStopsAtTheFirstMissingOrWrongField() throws IOException {
        User user = newUser(User.PERSON);
        PersonalActivity screen = open(PersonalActivity.class);
        // The same idle step click performs, so the form starts from a settled state.
        waitFor(() -> true);
        View submit = screen.findViewById(R.id.tv_shangchuan);
        EditText name = screen.findViewById(R.id.ed_name);
        EditText idNumber = screen.findViewById(R.id.ed_zhengjian);

        // Each submit stops at the first failing check, in this order: name, gender, ID photos,
        // number validity, number length.
        click(submit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        name.setText("赵六");
        click(submit);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        chooseGender(screen, 0);
        click(submit);
        assertEquals("请上传身份证", ShadowToast.getTextOfLatestToast());
        pickIdPhoto(screen, R.id.iv_zheng, 0xff112233);
        pickIdPhoto(screen, R.id.iv_fan, 0xff445566);
        // This number has 18 digits but still fails, with a toast that begins 身份证.
        idNumber.setText("110105194912310021");
        click(submit);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("身份证"));
        // Thirteen characters trigger the length message.
        idNumber.setText("1101051949123");
        click(submit);
        assertEquals("身份证号码应为18位", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        // No failed submit reaches the server or closes the screen.
        assertEquals(null, api().face(user));
        assertTrue(!screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropThatSavedNoImageLeavesThatSideEmpty() {
        newUser(User.PERSON);
        PersonalActivity screen = open(PersonalActivity.class);
        click(screen.findViewById(R.id.iv_zheng));
        click(popupView(R.id.pickPhotoBtn));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Unlike pickIdPhoto, nothing is written to the crop output, so the side gets no image.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);

        assertEquals(null, ((ImageView) screen.findViewById(R.id.iv_zheng)).getDrawable());
        ((EditText) screen.findViewById(R.id.ed_name)).setText("周七");
        chooseGender(screen, 0);
        click(screen.findViewById(R.id.tv_shangchuan));
        // With no image on that side the form stops at the ID photo check.
        assertEquals("请上传身份证", ShadowToast.getTextOfLatestToast());
    }
}
