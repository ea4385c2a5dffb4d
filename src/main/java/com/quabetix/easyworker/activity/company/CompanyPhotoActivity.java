/*
 * Shows a company's photo album in a grid with two modes. In browsing, a tap opens a full-screen
 * preview; in select mode, taps toggle photos for deletion. The navigation bar's right button
 * switches modes. The upload button launches a multi-image picker whose result goes to
 * CompanyModel.submitPhoto, and the delete icon opens a popup that calls delete(). After a
 * successful upload or delete the album is re-fetched and changed is set, so leaving the screen
 * reports RESULT_OK.
 */
package com.quabetix.easyworker.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.CompanyAlbumAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.popup.DeletePhotoPopup;
import com.quabetix.easyworker.model.CompanyModel.CompanyModel;
import com.quabetix.easyworker.model.CompanyModel.ICompanyPhotoDelegate;
import com.quabetix.easyworker.protocol.COMPANY_ALBUMS;

import io.valuesfeng.picker.ImageSelectActivity;
import io.valuesfeng.picker.Picker;
import io.valuesfeng.picker.engine.ImageLoaderEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CompanyPhotoActivity extends BaseActivity
        implements View.OnClickListener, NavigationBar.NavigationBarListener,
        DeletePhotoPopup.OnDeleteListener, ICompanyPhotoDelegate {

    private NavigationBar navigationBar;

    private Button uploadButton;

    private ImageView deleteImage;

    private GridView photoGrid;

    private CompanyAlbumAdapter photoAdapter;

    /**
     * True while taps toggle selection; only onRightClick flips it.
     */
    private boolean selectMode;
    private DeletePhotoPopup photoActionHelper;
    private CompanyModel companyModel;

    /**
     * Read from the "c_id" extra, with the field's own initial value of 0 as the default.
     */
    private int companyId;

    /**
     * Set after a successful upload or delete; it decides whether back() returns RESULT_OK.
     */
    private boolean changed;

    private void back() {
        if (changed) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private void loadPhotos() {
        companyModel = new CompanyModel();
        companyModel.getCompanyPhoto(companyId, this);
    }

    private void initPhotoActionHelper() {
        photoActionHelper = new DeletePhotoPopup(this);
        photoActionHelper.setListener(this);
    }

    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);

        uploadButton = (Button) findViewById(R.id.btn_upload);
        deleteImage = (ImageView) findViewById(R.id.img_delete);
        photoGrid = (GridView) findViewById(R.id.grid_photo);

        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectMode) {
                    // Flips the flag on the model's own album entry, which the adapter reads when
                    // it is refreshed.
                    companyModel.albumses.get(position).isSelect = !companyModel.albumses.get(position).isSelect;
                    refreshGrid();
                } else {
                    Intent intent = new Intent(CompanyPhotoActivity.this, PhotoPreviewActivity.class);
                    // The whole album list goes to the preview together with the tapped index.
                    intent.putExtra("images", companyModel.albumses);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });

        uploadButton.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
    }

    /**
     * In select mode the delete icon replaces the upload button and the right label switches;
     * leaving select mode restores both.
     */
    private void updateModeUi() {
        deleteImage.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        uploadButton.setVisibility(!selectMode ? View.VISIBLE : View.GONE);
        navigationBar.setRightText(selectMode ? "取消" : "编辑");
    }

    private void refreshGrid() {
        if (photoAdapter != null && photoGrid.getAdapter() != null) {
            photoAdapter.notifyDataSetChanged();
        } else {
            photoAdapter = new CompanyAlbumAdapter(this, companyModel.albumses);
            photoGrid.setAdapter(photoAdapter);
        }
    }

    @Override
    public void onBackClick() {
        back();
    }

    @Override
    public void onRightClick() {
        // Leaving select mode first clears every selection so the next session starts empty;
        // entering it changes no flags.
        if (selectMode) {
            for (int i = 0; i < companyModel.albumses.size(); i++) {
                COMPANY_ALBUMS album = companyModel.albumses.get(i);
                if (album.isSelect) {
                    album.isSelect = false;
                }
            }
            refreshGrid();
        }
        selectMode = !selectMode;
        updateModeUi();
    }

    @Override
    public void delete() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < companyModel.albumses.size(); i++) {
            COMPANY_ALBUMS album = companyModel.albumses.get(i);
            if (album.isSelect) {
                ids.append(album.getId()).append(",");
            }
        }
        // nothing selected, nothing to delete
        if (ids.length() == 0) {
            return;
        }
        // Selected ids are joined with commas and the trailing one is removed, so ids 3 and 7 give
        // "3,7," and then "3,7".
        companyModel.delPhoto(ids.deleteCharAt(ids.length() - 1).toString(), this);
    }

    @Override
    public void net4delPhotoSuccess() {
        showToast("删除成功");
        // Re-fetches instead of removing items locally, so the grid shows the album as the server
        // returns it.
        companyModel.getCompanyPhoto(companyId, this);
        changed = true;
    }

    @Override
    public void net4getCompanyPhotoSuccess(ArrayList<COMPANY_ALBUMS> albumses) {
        refreshGrid();
    }

    @Override
    public void net4submitPhotoSuccess() {
        showToast("上传成功");
        companyModel.getCompanyPhoto(companyId, this);
        changed = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1024: {
                    // Keys are "img" plus the index in the picker's list, and empty paths are
                    // skipped, so keys can have gaps such as img0 and img2. submitPhoto is called
                    // even when the map ends up empty.
                    ArrayList<String> imageList = data.getStringArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION);
                    HashMap<String, Object> files = new HashMap<>();
                    if (imageList != null && imageList.size() > 0) {
                        for (int i = 0; i < imageList.size(); i++) {
                            String path = imageList.get(i);
                            if (!TextUtils.isEmpty(path)) {
                                files.put("img" + i, new File(imageList.get(i)));
                            }
                        }
                    }
                    companyModel.submitPhoto(files, this);
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // There is no super call; back() does the finishing and sets RESULT_OK only when something
        // changed.
        back();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_upload:
                // The picker allows at most 5 images, with the camera offered, and returns under
                // request code 1024, which onActivityResult handles.
                Picker.from(this)
                        .count(5)
                        .enableCamera(true)
                        .setEngine(new ImageLoaderEngine())
                        .forResult(1024);
                break;
            case R.id.img_delete:
                photoActionHelper.show2();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pro_activity_company_photo);
        // companyId must be read before loadPhotos, which sends it with the request.
        companyId = getIntent().getIntExtra("c_id", companyId);
        initViews();
        initPhotoActionHelper();
        loadPhotos();
    }
}
