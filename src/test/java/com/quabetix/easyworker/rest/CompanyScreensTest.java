/*
 * Tests the company-only screens: the manager list with its editor, the photo album with upload,
 * preview and delete, the preview's save action, and the refusal shown to person accounts. Screens
 * are built with Robolectric directly, and results a child screen would send back are delivered by
 * hand with receiveResult or callOnActivityResult. Assertions compare what the screens show with
 * company.records, the data the server stored for the signed-in company, so each step has to reach
 * the server.
 */
package com.quabetix.easyworker.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quabetix.easyworker.AppTest;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.company.BindChildAccountActivity;
import com.quabetix.easyworker.activity.company.CompanyManagerActivity;
import com.quabetix.easyworker.activity.company.CompanyPhotoActivity;
import com.quabetix.easyworker.activity.company.PhotoPreviewActivity;
import com.quabetix.easyworker.server.User;

import io.valuesfeng.picker.ImageSelectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CompanyScreensTest extends AppTest {

    /**
     * Creates a named file in the app's cache directory so its path and file name can be followed
     * through upload and storage; a second call with the same name overwrites it.
     */
    static File image(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return file;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Opens what the screen started, as its result code would return to it. */
    private static BindChildAccountActivity openEditor(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(BindChildAccountActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BindChildAccountActivity.class, started).setup().get();
    }

    /**
     * Waits until the editor finishes itself, then passes its result code back to the manager
     * together with the editor's start intent, which lets the manager's shadow find the matching
     * request; the data is null.
     */
    private static void finishInto(CompanyManagerActivity manager, BindChildAccountActivity editor) {
        waitFor(editor::isFinishing);
        shadowOf(manager).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
    }

    @Test
    public void managersAreAddedEditedAndDeleted() throws Exception {
        User company = login("13700000001", User.COMPANY);
        CompanyManagerActivity manager = Robolectric.buildActivity(CompanyManagerActivity.class).setup().get();
        ListView list = manager.findViewById(R.id.list_manager);
        waitFor(() -> list.getAdapter() != null);
        // A new company starts with no managers.
        assertEquals(0, list.getAdapter().getCount());

        manager.findViewById(R.id.btn_add).performClick();
        BindChildAccountActivity add = openEditor(manager);
        type(add, R.id.edit_name, "王经理");
        type(add, R.id.edit_position, "人事");
        type(add, R.id.edit_content, "负责招聘");
        add.findViewById(R.id.btn_save).performClick();
        // Saving before an avatar is picked is refused with a toast.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        // The picked avatar comes in straight through the editor's result callback, with a file
        // Uri as data, and only then does saving go through.
        shadowOf(add).callOnActivityResult(3021, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image("manager.png"))));
        add.findViewById(R.id.btn_save).performClick();
        finishInto(manager, add);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The stored supervisor keeps the name and an image path ending in the picked file's name.
        Map<String, Object> held = company.records.supervisors.get(0);
        assertEquals("王经理", held.get("sp_name"));
        assertTrue(((String) held.get("sp_img")).endsWith("manager.png"));

        // The row is built from the adapter, so clicking its edit view reaches the adapter's
        // listener.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("王经理", ((TextView) row.findViewById(R.id.txt_manager_name)).getText().toString());
        row.findViewById(R.id.txt_manager_edit).performClick();
        BindChildAccountActivity change = openEditor(manager);
        // The editor opened from a row comes filled with that manager's stored content.
        assertEquals("负责招聘", text(change, R.id.edit_content));
        type(change, R.id.edit_position, "总监");
        change.findViewById(R.id.btn_save).performClick();
        finishInto(manager, change);
        // Only the position changes, and the wait polls the server record until sp_job shows it.
        waitFor(() -> "总监".equals(company.records.supervisors.get(0).get("sp_job")));

        list.getAdapter().getView(0, null, list).findViewById(R.id.txt_manager_edit).performClick();
        BindChildAccountActivity remove = openEditor(manager);
        remove.findViewById(R.id.btn_delete).performClick();
        finishInto(manager, remove);
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(company.records.supervisors.isEmpty());
    }

    @Test
    public void albumUploadsPreviewsAndDeletesPhotos() throws Exception {
        User company = login("13700000002", User.COMPANY);
        // c_id tells the album which company's photos to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyPhotoActivity.class)
                .putExtra("c_id", company.uid);
        ActivityController<CompanyPhotoActivity> controller = Robolectric.buildActivity(CompanyPhotoActivity.class, intent);
        CompanyPhotoActivity album = controller.setup().get();
        GridView grid = album.findViewById(R.id.grid_photo);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getCount());

        album.findViewById(R.id.btn_upload).performClick();
        Intent picker = shadowOf(album).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image("a.png").getPath());
        picked.add(image("b.png").getPath());
        // The picker result carries two paths, and upload is confirmed by toast, by grid count and
        // by the server record.
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION, picked));
        waitForToast("上传成功");
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals(2, company.records.photos.size());

        // Clicking position 1 opens the preview on the second of two photos, shown as "2/2".
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent preview = shadowOf(album).getNextStartedActivity();
        PhotoPreviewActivity previewScreen = Robolectric.buildActivity(PhotoPreviewActivity.class, preview).setup().get();
        assertEquals("2/2", text(previewScreen, R.id.txt_num));

        // After the right title action, clicking item 0 and then img_delete must remove a.png,
        // since the remaining record has to end with b.png.
        album.onRightClick();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        album.findViewById(R.id.img_delete).performClick();
        // The deletion is confirmed through the txt_delete entry of the newest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_delete).performClick();
        waitForToast("删除成功");
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(1, company.records.photos.size());
        assertTrue(((String) company.records.photos.get(0).get("pic_url")).endsWith("b.png"));
        album.onBackPressed();
        // Back has to hand RESULT_OK to whatever opened the album.
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
    }

    @Test
    public void previewSavesALocalPhoto() throws Exception {
        ArrayList<String> local = new ArrayList<>();
        local.add(image("local.png").getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putExtra("isLocal", true).putExtra("localUris", local).putExtra("position", 0);
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        // Saving shows a dialog at once, then a toast with the stored path; the text after the
        // fixed prefix has to name an existing file, and the dialog has to be closed by then.
        preview.onRightClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片存储路径为/"));
        assertTrue(new File(toast.substring("图片存储路径为".length())).isFile());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void personCannotManageCompany() {
        login("13700000003", User.PERSON);
        // Opening the manager screen as a person must raise the company-only toast.
        Robolectric.buildActivity(CompanyManagerActivity.class).setup();
        waitForToast("仅企业用户可用");
    }
}
