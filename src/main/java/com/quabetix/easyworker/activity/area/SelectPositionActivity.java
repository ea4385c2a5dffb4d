/*
 * Lets the user drill from provinces into cities and then districts and returns the chosen area to
 * the caller. onCreate wires the views, adds chips for any areas passed in "select_list" and asks
 * AreaModel for the area tree; net4AreaListSuccess then fills the first list. A first-list tap
 * reuses the second list for that province's cities, a city tap refills it with districts, and a
 * district tap or the checkbox row goes through toggleSelection. selectedAreas and the chip row in
 * selectedFlexbox are kept in the same order, so removals use one index for both. Every exit goes
 * through finishWithResult with RESULT_OK, including the navigation bar's back button.
 */
package com.quabetix.easyworker.activity.area;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mykar.framework.log.Logger;
import com.mykar.framework.ui.view.FlexboxLayout;
import com.mykar.framework.util.DensityUtils;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.ProvinceAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.loadingView.LoadingPager;
import com.quabetix.easyworker.component.loadingView.RetryListener;
import com.quabetix.easyworker.model.AreaModel.AreaModel;
import com.quabetix.easyworker.model.AreaModel.IAreadModeDelegate;
import com.quabetix.easyworker.protocol.AREA;

import java.util.ArrayList;

public class SelectPositionActivity extends BaseActivity implements View.OnClickListener, NavigationBar.NavigationBarListener, IAreadModeDelegate {

    // 是否为多选
    private boolean multiple;
    //选中各地区数量
    private String sum = "0";
    // 数据列表
    private ArrayList<AREA> levelTwoAreas = new ArrayList<>();
    // 指定地区
    public int selectedProvince;
    /**
     * With selectedProvince above, these are positions in the lists, not area ids; goBackToLevel
     * uses them to walk areaModel.areaList back to the list being rebuilt.
     */
    public int selectedCity;
    public int selectedDistrict;
    public int selectedStreet;
    //根据区域返回经纬度
    private String province,city,district;
    // 已经选中的选项
    private ArrayList<AREA> selectedAreas = new ArrayList<>();
    /**
     * Each chip holds the index it had when it was built, so after a removal every chip is rebuilt
     * to give the later ones their shifted index: deleting chip 0 of A, B, C rebuilds B as 0 and C
     * as 1.
     */
    public class DeleteItemListener implements View.OnClickListener {
        int position;

        DeleteItemListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            //如果之前选中的是当前的item，删除之后重置为未选择状态
            if (currentArea != null && currentArea.full_name.equals((selectedAreas.get(position)).full_name)) {
                // The match is checked before the removal because it reads the entry being
                // deleted; when the shown area loses its selection, the checkbox clears and the
                // list is unlocked again.
                selectCheckBox.setChecked(false);
                levelTwoAdapter.setHighlighted(true);
                levelTwoList.setEnabled(true);
            }
            // The chip row is cleared and refilled from selectedAreas rather than by removing one
            // view, which keeps the chip order and the listener indices aligned with the list.
            selectedFlexbox.removeAllViews();
            selectedAreas.remove(position);
            for (int i = 0; i < selectedAreas.size(); i++) {
                View view = addSelectedView(selectedAreas.get(i).full_name, i);
                selectedFlexbox.addView(view);
            }
            refreshLevelTwoList();
        }
    }
    private View selectedView, positionSelectView;
    private FlexboxLayout selectedFlexbox;
    private TextView nameText, levelOneText, levelTwoText, backText, placeText;
    private CheckBox selectCheckBox;
    private ListView levelOneList;
    private ListView levelTwoList;
    private NavigationBar navigationBar;
    private LoadingPager loadingPager;
    private ProvinceAdapter levelOneAdapter;
    private ProvinceAdapter levelTwoAdapter;
    private AreaModel areaModel;
    /**
     * Current depth: 1 shows provinces, 2 cities and 3 districts; it is set to 2 by a province
     * tap, raised by onLevelTwoSelected only while below 3, and lowered by the back text.
     */
    private int level;
    /**
     * The area whose name heads the second list; the checkbox row selects this area, and
     * DeleteItemListener compares against it by full_name.
     */
    private AREA currentArea;

    private void initLoadingPager() {
        loadingPager = (LoadingPager) findViewById(R.id.loadingPager);
        // The pager stays in the loading state until the area request answers: SUCCESSFUL on
        // success (net4AreaListSuccess), FAILURE on error (onNetworkError).
        loadingPager.showState(LoadingPager.LOADING);
        // Retry repeats the same request and relies on areaModel, which loadAreas creates later in
        // onCreate.
        loadingPager.setNetworkRetryListenner(new RetryListener() {
            @Override
            public void onRetry() {
                areaModel.fillAreaList(SelectPositionActivity.this);
            }
        });
    }

    /**
     * Needs selectedFlexbox, so it must run after initViews. A null or empty "select_list" leaves
     * the selection empty.
     */
    private void initSelectedFromIntent() {
        multiple = getIntent().getBooleanExtra("isMultiple", false);
        ArrayList<AREA> areas = (ArrayList<AREA>) getIntent().getSerializableExtra("select_list");
        if (areas != null && areas.size() > 0) {
            selectedAreas.addAll(areas);
            for (int i = 0; i < selectedAreas.size(); i++) {
                View view = addSelectedView(selectedAreas.get(i).full_name, i);
                selectedFlexbox.addView(view);
            }
        }
    }

    /**
     * The result arrives through net4AreaListSuccess or onRequestFailed, which switch the loading
     * pager.
     */
    private void loadAreas() {
        areaModel = new AreaModel();
        areaModel.fillAreaList(this);
    }

    private void initViews() {
        selectedView = findViewById(R.id.view_selected);
        levelOneText = (TextView) findViewById(R.id.txt_level_one);
        levelTwoText = (TextView) findViewById(R.id.txt_level_two);
        placeText = (TextView) findViewById(R.id.tv_place);

        positionSelectView = findViewById(R.id.view_position_select);
        positionSelectView.setVisibility(View.GONE);
        nameText = (TextView) findViewById(R.id.txt_name);
        selectCheckBox = (CheckBox) findViewById(R.id.checkbox_select);
        selectCheckBox.setEnabled(false);

        positionSelectView.setOnClickListener(this);

        //点击一级标题 显示二级标题
        levelOneList = (ListView) findViewById(R.id.list_level_one);
        levelOneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                level = 2;
                // The province id is kept as a string for the result intent; the position is saved
                // as selectedProvince at the end of this handler.
                province = areaModel.areaList.get(position).id.toString();
                Logger.log("TAG", "1111111111111111111111" + areaModel.areaList.get(position).id);
                levelOneList.setVisibility(View.GONE);
                positionSelectView.setVisibility(View.VISIBLE);
                levelTwoList.setVisibility(View.VISIBLE);
                levelTwoText.setVisibility(View.VISIBLE);
                backText.setVisibility(View.VISIBLE);
                selectCheckBox.setVisibility(View.GONE);
                // This has to come before showLevel, because the first call builds levelTwoAdapter
                // and showLevel calls it directly.
                setLevelTwoAreas(areaModel.areaList.get(position).citys);
                showLevel(areaModel.areaList.get(position), 1);
                selectedProvince = position;

            }
        });

        //点击二级标题 显示三级标题
        levelTwoList = (ListView) findViewById(R.id.list_level_two);
        levelTwoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //点击二级列表第一页获取城市id
                if (firstLevelTwoPending) {
                    city =levelTwoAreas.get(position).id.toString();
                    firstLevelTwoPending = false;
                }
                selectCheckBox.setVisibility(View.VISIBLE);
                onLevelTwoSelected(position);
            }
        });

        backText = (TextView) findViewById(R.id.bt_back);
        selectedFlexbox = (FlexboxLayout) findViewById(R.id.flexbox);
        backText.setOnClickListener(this);
    }

    private void initNavigationBar() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
    }

    private void refreshLevelOneList() {
        // The adapter is built once over areaModel.areaList; later calls only notify it, so the
        // model's list must stay the same object.
        if (null != levelOneAdapter && levelOneList.getAdapter() != null) {
            levelOneAdapter.notifyDataSetChanged();
        } else {
            levelOneAdapter = new ProvinceAdapter(this, false, areaModel.areaList);
            levelOneList.setAdapter(levelOneAdapter);
        }
    }

    private void refreshLevelTwoList() {
        // Built once over levelTwoAreas and the multiple flag; setSelection runs here only on
        // creation, other callers set it themselves.
        if (levelTwoAdapter != null && levelTwoList.getAdapter() != null) {
            levelTwoAdapter.notifyDataSetChanged();
        } else {
            levelTwoAdapter = new ProvinceAdapter(this, multiple, levelTwoAreas);
            levelTwoAdapter.setSelection(level, selectedAreas);
            levelTwoList.setAdapter(levelTwoAdapter);
        }
    }

    /**
     * The chip's delete icon gets a DeleteItemListener for selectedIndex, so the index passed in
     * must equal the area's position in selectedAreas.
     */
    public View addSelectedView(String area, int selectedIndex) {
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
        );
        lp.topMargin = DensityUtils.dip2px(getApplicationContext(), 10.0f);
        lp.leftMargin = DensityUtils.dip2px(getApplicationContext(), 10.0f);
        View flexboxItemSelect = LayoutInflater.from(this).inflate(R.layout.pro_flexbox_item_select, null);
        flexboxItemSelect.setLayoutParams(lp);
        ImageView imageView = (ImageView) flexboxItemSelect.findViewById(R.id.img_delete);
        imageView.setOnClickListener(new DeleteItemListener(selectedIndex));
        TextView txtContent = (TextView) flexboxItemSelect.findViewById(R.id.txt_content);
        txtContent.setText(area);
        return flexboxItemSelect;
    }

    /**
     * Stores the tapped position in the field for the current level; level 2 writes selectedCity
     * and level 3 writes selectedDistrict.
     */
    public void setLevelIndex(int index) {
        switch (level) {
            case 1:
                selectedProvince = index;
                break;
            case 2:
                selectedCity = index;
                break;
            case 3:
                selectedDistrict = index;
                break;
            case 4:
                selectedStreet = index;
                break;
        }
    }

    public void addSelectedArea(AREA area) {
        selectedAreas.add(area);
        // size() - 1 is the position just added, which keeps the chip's delete index in step with
        // the list.
        View view = addSelectedView(area.full_name, selectedAreas.size() - 1);
        selectedFlexbox.addView(view);
    }

    /**
     * level 1 shows a province in levelOneText; any other value shows the area in nameText above
     * the list.
     */
    public void showLevel(AREA area, int level) {
        currentArea = area;
        if (level == 1) {
            levelOneList.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            levelOneText.setText(area.name);
        } else {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(area.name);
        }
        // contains uses AREA's equals; an already chosen area locks the list and checks the box,
        // so the user can't drill into or select inside it.
        if (selectedAreas.contains(currentArea)) {
            selectCheckBox.setChecked(true);
            levelTwoAdapter.setHighlighted(false);
            levelTwoList.setEnabled(false);
        } else {
            selectCheckBox.setChecked(false);
            levelTwoAdapter.setHighlighted(true);
            levelTwoList.setEnabled(true);
            placeText.setText("已选择的城市");
        }
    }

    /**
     * province, city and district are id strings that stay null if that level was never tapped;
     * sum is "0" unless addAreaSelection set it. Multiple mode returns the whole list, single mode
     * only the area.
     */
    public void finishWithResult(AREA area, ArrayList<AREA> areas) {
        Intent intent = new Intent();
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("sum",sum);
        if (multiple) {
            intent.putExtra("area_list", areas);
        } else {
            intent.putExtra("area", area);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * In multiple mode a tapped area that is already chosen is removed, the first one is added,
     * and a second is refused; each accepted change then closes the screen with the list. Single
     * mode returns the area at once.
     */
    public void toggleSelection(AREA area, boolean addSelectionFlexbox) {
        if (multiple) {
            if (selectedAreas.size() == 0) {
                addAreaSelection(area, addSelectionFlexbox);
            } else if (selectedAreas.contains(area)) {
                int index = selectedAreas.indexOf(area);
                selectedAreas.remove(index);
                // The same index removes the chip because the chip row mirrors selectedAreas in
                // order.
                selectedFlexbox.removeViewAt(index);
                if (addSelectionFlexbox)
                    selectCheckBox.setChecked(false);
            } else if (selectedAreas.size() == 1) {
                // With one area already chosen, a different one is refused here, which caps the
                // selection at one.
                showToast("地址最多选择1个");
                return;
            } else {
                addAreaSelection(area, addSelectionFlexbox);
            }
            levelTwoAdapter.setSelection(level, selectedAreas);
            // finish only marks the activity to close, so the adapter refresh below still runs.
            finishWithResult(null, selectedAreas);
            refreshLevelTwoList();
        } else {
            finishWithResult(area, null);
        }
    }

    @Override
    public void onRequestFailed(String url, String message, int code) {
        super.onRequestFailed(url, message, code);
        loadingPager.showState(LoadingPager.FAILURE);
    }

    /**
     * Copying first keeps the contents when areas is levelTwoAreas itself, which clear would
     * empty; the list object stays the same one the adapter holds, so a notify shows the new rows.
     * areas must not be null.
     */
    public void setLevelTwoAreas(ArrayList<AREA> areas) {
        ArrayList<AREA> originals = new ArrayList<>();
        originals.addAll(areas);
        levelTwoAreas.clear();
        levelTwoAreas.addAll(originals);
        refreshLevelTwoList();
    }

    @Override
    public void onBackClick() {
        // Leaving by the navigation bar still returns RESULT_OK with the current list instead of
        // cancelling.
        finishWithResult(null, selectedAreas);
        finish();
    }

    /**
     * At level 2 a tap records the city and shows its districts; at level 3 it selects the
     * district.
     */
    public void onLevelTwoSelected(int index) {
        setLevelIndex(index);
        // Set on every tap, so after a city and then a district tap it holds the district's id.
        district = levelTwoAreas.get(index).id.toString();
        Logger.log("TAG","********************" + levelTwoAreas.get(index).full_id);
        Logger.log("TAG","333333333333333333333333" + levelTwoAreas.get(index).id);

        final AREA area = levelTwoAreas.get(index);
        // Checked before the increment below, so a city tap at level 2 only drills down and never
        // selects.
        if (level == 3) {
            Logger.log("TAG","444444444444444444444444444" + area);
            toggleSelection(area, false);
        }
        // Level goes 2 to 3 here; showLevel runs before setLevelTwoAreas so the checkbox state
        // matches the tapped city.
        if (level < 3) {
            level++;
            levelTwoAdapter.setSelection(level, selectedAreas);
            showLevel(area, 2);
            setLevelTwoAreas(area.citys);
        }
        switch (level) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                levelOneText.setText("市");
                levelTwoText.setText("区");
                break;
            case 4:
                levelOneText.setText("区");
                levelTwoText.setText("街道");
                break;
        }
    }

    /**
     * When called from the checkbox row, earlier entries whose full_name starts with the current
     * area's full_name are dropped first, along with their chips at the same index.
     */
    public void addAreaSelection(AREA area, boolean addSelectionFlexbox) {
        if (addSelectionFlexbox) {
            sum = "1";
            selectCheckBox.setChecked(true);
            for (int i = 0; i < selectedAreas.size(); i++) {
                if (selectedAreas.get(i).full_name.startsWith(currentArea.full_name)) {
                    selectedAreas.remove(i);
                    selectedFlexbox.removeViewAt(i);
                    // Stepping back re-checks the entry that shifted into slot i; entries at 0 and
                    // 1 both matching are then both removed.
                    i--;
                }
            }
        }
        addSelectedArea(area);
    }

    @Override
    public void onRightClick() {
        finishWithResult(null, selectedAreas);
    }

    /**
     * level is already decremented by the caller, so this rebuilds the list for targetLevel from
     * the saved positions.
     */
    public void goBackToLevel(int targetLevel) {
        levelTwoAdapter.setSelection(targetLevel, selectedAreas);
        levelTwoAdapter.setHighlighted(true);
        selectCheckBox.setChecked(false);
        // Resets the position for the level being returned to: going back from 3 to 2 sets
        // selectedCity to 0.
        setLevelIndex(0);
        switch (targetLevel) {
            case 1:
                levelOneList.setVisibility(View.VISIBLE);
                levelTwoList.setVisibility(View.GONE);
                levelTwoText.setVisibility(View.GONE);
                backText.setVisibility(View.GONE);
                positionSelectView.setVisibility(View.GONE);
                break;
            case 2:
                // Rearms the one-time city capture so the next city tap updates city.
                firstLevelTwoPending = true;
                levelOneText.setText("省");
                levelTwoText.setText("市");
                showLevel(areaModel.areaList.get(selectedProvince),2);
                setLevelTwoAreas(areaModel.areaList.get(selectedProvince).citys);
                break;
            case 3:
                levelOneText.setText("市");
                levelTwoText.setText("区");
                // Rebuilds the district list from the saved province and city positions.
                showLevel(areaModel.areaList.get(selectedProvince).citys.get(selectedCity),2);
                setLevelTwoAreas(areaModel.areaList.get(selectedProvince).citys.get(selectedCity).citys);
                break;
        }
    }

    /**
     * Starts true so the first city tap in the second list sets city.
     */
    boolean firstLevelTwoPending = true;

    @Override
    public void net4AreaListSuccess(ArrayList<AREA> areaList) {
        // The list passed in is ignored; the adapter is bound to areaModel.areaList.
        loadingPager.showState(LoadingPager.SUCCESSFUL);
        refreshLevelOneList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_back:
                // Decrements before calling goBackToLevel, which reads level through
                // setLevelIndex.
                level--;
                goBackToLevel(level);
                break;
            case R.id.view_position_select:
                // The row works only while nothing is chosen, keeping the one-area cap.
                if (selectedAreas.size() < 1) {
                    boolean selected = selectCheckBox.isChecked();
                    selectCheckBox.setChecked(!selected);
                    // selected is the state before the toggle, so checking the box disables the
                    // list and removes its highlight, while unchecking restores both.
                    levelTwoList.setEnabled(selected);
                    levelTwoAdapter.setHighlighted(selected);
                    toggleSelection(currentArea, true);
                } else {
                    showToast("地址最多选择1个");
                    return;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_select_position);
        initNavigationBar();
        initViews();
        initLoadingPager();
        // Must follow initViews and initLoadingPager; loadAreas comes last so its callbacks find
        // every view in place.
        initSelectedFromIntent();
        loadAreas();
    }
}
