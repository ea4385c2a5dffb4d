package com.quabetix.easyworker.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.mykar.framework.http.config.HttpConfig;
import com.quabetix.easyworker.AppTest;
import com.quabetix.easyworker.event.LocationUpdateEvent;
import com.quabetix.easyworker.server.EasyWorkerServer;
import com.quabetix.easyworker.server.Reply;
import com.quabetix.easyworker.service.servicelocation;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.util.location.LocationManager;
import com.quabetix.easyworker.util.location.NearbyUploadManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Fixes from the location stand-in reaching the app's stores, and the worker's position upload. */
public class LocationTest extends AppTest {

    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(LocationUpdateEvent e) {
        events.add(e);
    }

    @Before
    public void placeTheDevice() {
        System.setProperty("easyworker.lat", "30.274085");
        System.setProperty("easyworker.lng", "120.15507");
        System.setProperty("easyworker.province", "浙江省");
        System.setProperty("easyworker.city", "杭州市");
        System.setProperty("easyworker.district", "西湖区");
    }

    @After
    public void clearPlace() {
        for (String key : new String[] {"lat", "lng", "province", "city", "district"}) {
            System.clearProperty("easyworker." + key);
        }
    }

    @Test
    public void fixFromAppStartReachesPrefsAndCity() throws Exception {
        waitFor(() -> "杭州市".equals(HttpConfig.city));
        assertEquals(30.274085, NearbyUploadManager.latitude, 1e-9);
        assertEquals(120.15507, NearbyUploadManager.longitude, 1e-9);
        // The store UserPrefs opened when first loaded (the host gives each test a new Application).
        Field store = UserPrefs.class.getDeclaredField("prefs");
        store.setAccessible(true);
        SharedPreferences prefs = (SharedPreferences) store.get(null);
        assertEquals("30.274085", prefs.getString("lat", null));
        assertEquals("120.15507", prefs.getString("lon", null));
    }

    @Test
    public void locationManagerPublishesTheFix() {
        EventBus.getDefault().register(this);
        try {
            LocationManager.getInstance().startLocating();
            waitFor(() -> !events.isEmpty());
            assertEquals("杭州市", LocationManager.city);
            assertEquals("西湖区", LocationManager.district);
            assertEquals(30.274085, LocationManager.getInstance().getLastKnownLatLng()[0], 1e-9);
        } finally {
            EventBus.getDefault().unregister(this);
            LocationManager.getInstance().destroyClient();
        }
    }

    @Test
    public void workerPositionIsSentForTheOrder() throws Exception {
        // The orbit endpoint belongs to the orders domain; a server of this test's own receives it.
        List<Map<String, Object>> orbits = new CopyOnWriteArrayList<>();
        EasyWorkerServer orbitServer = new EasyWorkerServer();
        orbitServer.on("Api/order/orbit", req -> {
            orbits.add(Map.copyOf(req.params));
            return Reply.ok();
        });
        orbitServer.start(0);
        System.setProperty(HttpConfig.SERVER_PROPERTY, orbitServer.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), servicelocation.class);
        intent.putExtra("order_id", 31).putExtra("order_uid", 1007);
        ServiceController<servicelocation> service = Robolectric.buildService(servicelocation.class, intent).create().startCommand(0, 1);
        try {
            long end = System.currentTimeMillis() + 25000;
            while (orbits.isEmpty() && System.currentTimeMillis() < end) {
                waitFor(() -> true);
                Thread.sleep(100);
            }
            assertTrue("no position sent", !orbits.isEmpty());
            Map<String, Object> sent = orbits.get(0);
            assertEquals("31", sent.get("order_id"));
            assertEquals("1007", sent.get("order_uid"));
            assertEquals(30.274085, Double.parseDouble((String) sent.get("orbit_lat")), 1e-9);
            assertEquals(120.15507, Double.parseDouble((String) sent.get("orbit_lng")), 1e-9);
        } finally {
            service.destroy();
            orbitServer.stop();
        }
    }
}
