/*
 * Walks the area picker from start to result: waits until the first list fills from the server's
 * area file, checks that the file and its version were stored locally, then taps province, city
 * and district and reads the result intent the picker finishes with.
 */
package com.quabetix.easyworker.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quabetix.easyworker.AppTest;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.area.SelectPositionActivity;
import com.quabetix.easyworker.model.VersionModel.VersionModel;
import com.quabetix.easyworker.protocol.AREA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 67: the area picker fills its lists from the server's area file and returns the pick. */
public class SelectPositionTest extends AppTest {

    /**
     * Collects the names each row would show by building every row view and reading its txt_name;
     * a list with no adapter yields an empty list.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void picksADistrictFromTheServersAreaFile() {
        SelectPositionActivity a = Robolectric.buildActivity(SelectPositionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPositionActivity.class)).setup().get();
        ListView levelOne = a.findViewById(R.id.list_level_one);
        ListView levelTwo = a.findViewById(R.id.list_level_two);
        // The first list fills only once the area file has arrived, so its adapter is awaited
        // before any check.
        waitFor(() -> levelOne.getAdapter() != null && levelOne.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("广东省", "北京市", "浙江省"), names(levelOne));
        assertTrue(VersionModel.makeFile(VersionModel.AREAFILE).exists());
        assertTrue(!VersionModel.shareInstance().getLocalVersion(VersionModel.AREAFILE).isEmpty());

        levelOne.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("深圳市", "广州市"), names(levelTwo));
        levelTwo.performItemClick(null, 0, 0);
        assertEquals("深圳市", ((TextView) a.findViewById(R.id.txt_name)).getText().toString());
        // Tapping a city keeps the same second list but refills it with that city's districts,
        // while the heading txt_name shows the chosen city.
        assertEquals(Arrays.asList("罗湖区", "福田区", "南山区"), names(levelTwo));
        // Position 1 in the district list is 福田区, so the result names province, city and that
        // district, with the three codes as separate extras.
        levelTwo.performItemClick(null, 1, 1);

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("广东省-深圳市-福田区", ((AREA) result.getSerializableExtra("area")).full_name);
        assertEquals("440000", result.getStringExtra("province"));
        assertEquals("440300", result.getStringExtra("city"));
        assertEquals("440304", result.getStringExtra("district"));
    }
}
