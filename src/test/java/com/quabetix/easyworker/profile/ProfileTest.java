package com.quabetix.easyworker.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.component.Custom_ProfileClickBtn;
import com.quabetix.easyworker.server.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends ProfileTestBase {

    private EcmobileMainActivity openProfileTab() {
        EcmobileMainActivity main = open(EcmobileMainActivity.class);
        click(main.findViewById(R.id.toolbar_tabfour_layout));
        return main;
    }

    private EcmobileMainActivity openProfileTabOf(User user) {
        EcmobileMainActivity main = openProfileTab();
        TextView nickname = main.findViewById(R.id.txt_nickname);
        waitFor(() -> user.u_user_name.equals(text(nickname)));
        return main;
    }

    private static View popupView(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    static File pngFile(Activity activity, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), "picked_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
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

    @Test
    public void avatarPickedFromTheGalleryIsUploaded() throws IOException {
        User user = newUser(User.PERSON);
        EcmobileMainActivity main = openProfileTabOf(user);

        click(main.findViewById(R.id.img_avatar));
        click(popupView(R.id.takePhoto));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = pngFile(main, 0xff3366cc);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        waitForToast("修改成功");
        assertTrue(user.u_img.startsWith(server.baseUrl() + "Uploads/avatar/"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                api().file(user.u_img.substring(server.baseUrl().length())).bytes);
    }

    @Test
    public void nicknameEditedInThePopupIsSaved() {
        User user = newUser(User.PERSON);
        EcmobileMainActivity main = openProfileTabOf(user);

        click(main.findViewById(R.id.img_edit));
        TextView edit = (TextView) popupView(R.id.edit_content);
        assertEquals(user.u_user_name, text(edit));
        edit.setText("  ");
        click(popupView(R.id.txt_sure));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        edit.setText("老李");
        click(popupView(R.id.txt_sure));

        TextView nickname = main.findViewById(R.id.txt_nickname);
        waitFor(() -> "老李".equals(text(nickname)));
        assertEquals("老李", user.u_user_name);
    }
}
