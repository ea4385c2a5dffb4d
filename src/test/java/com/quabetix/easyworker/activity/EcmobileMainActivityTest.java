/*
 * Starts the main activity and checks the home tab's service grid: exactly six entries, each row's
 * txt_casual_name showing the expected service name in order.
 */
package com.quabetix.easyworker.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.quabetix.easyworker.AppTest;
import com.quabetix.easyworker.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EcmobileMainActivityTest extends AppTest {

    @Test
    public void startOpensTheHomeTabWithTheSixServices() {
        EcmobileMainActivity activity = Robolectric.buildActivity(EcmobileMainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_casual);
        assertEquals(6, grid.getAdapter().getCount());
        String[] names = {"开锁修锁", "搬运工", "钟点清洁", "小工劳作", "管道疏通", "小件跑腿"};
        for (int i = 0; i < names.length; i++) {
            // Passing null as convertView makes the adapter build a fresh row view for each index.
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.txt_casual_name);
            assertEquals(names[i], text(name));
        }
    }
}
