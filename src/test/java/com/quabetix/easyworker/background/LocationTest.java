/*
 * Checks that one location fix, set before each test, reaches the app's static location fields,
 * its preferences store and a LocationUpdateEvent on the bus, and that the background location
 * service reports the worker's position on an assigned order to the server. placeTheDevice sets
 * the fix as system properties and clearPlace removes them again. The tests then poll with the
 * inherited waitFor until the app has picked the fix up. The asserted numbers and place names must
 * match the ones set in placeTheDevice.
 */
package com.quabetix.easyworker.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.mykar.framework.http.config.HttpConfig;
import com.quabetix.easyworker.AppTest;
import com.quabetix.easyworker.event.LocationUpdateEvent;
import com.quabetix.easyworker.server.Order;
import com.quabetix.easyworker.server.OrderApi;
import com.quabetix.easyworker.server.User;
import com.quabetix.easyworker.service.servicelocation;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.util.location.LocationManager;
import com.quabetix.easyworker.util.location.NearbyUploadManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Fixes from the location stand-in reaching the app's stores, and the worker's position upload. */
public class LocationTest extends AppTest {

    /**
     * A copy-on-write list, so an add from whichever thread posts the event can be read while
     * waitFor polls isEmpty without a ConcurrentModificationException.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    /**
     * Receives events only while locationManagerPublishesTheFix has this instance registered on
     * the default bus.
     */
    @Subscribe
    public void onEvent(LocationUpdateEvent e) {
        events.add(e);
    }

    @Before
    public void placeTheDevice() {
        // Every assertion in this class compares against these five values, so a change here must
        // be made there too.
        System.setProperty("easyworker.lat", "30.274085");
        System.setProperty("easyworker.lng", "120.15507");
        System.setProperty("easyworker.province", "浙江省");
        System.setProperty("easyworker.city", "杭州市");
        System.setProperty("easyworker.district", "西湖区");
    }

    @After
    public void clearPlace() {
        // System properties are process-wide, so all five keys set in placeTheDevice are removed
        // to keep the fix from reaching later tests.
        for (String key : new String[] {"lat", "lng", "province", "city", "district"}) {
            System.clearProperty("easyworker." + key);
        }
    }

    @Test
    public void fixFromAppStartReachesPrefsAndCity() throws Exception {
        // Nothing in the test asks for a fix; it comes from app start. Only the city is waited
        // for, so the coordinate checks after it assume the coordinates are set by the time the
        // city is.
        waitFor(() -> "杭州市".equals(HttpConfig.city));
        assertEquals(30.274085, NearbyUploadManager.latitude, 1e-9);
        assertEquals(120.15507, NearbyUploadManager.longitude, 1e-9);
        // The store UserPrefs opened when first loaded (the host gives each test a new Application).
        Field store = UserPrefs.class.getDeclaredField("prefs");
        // prefs is a private static field, so it is made accessible and read with a null target.
        store.setAccessible(true);
        SharedPreferences prefs = (SharedPreferences) store.get(null);
        // Both coordinates are stored as strings in their plain decimal form, under the keys "lat"
        // and "lon".
        assertEquals("30.274085", prefs.getString("lat", null));
        assertEquals("120.15507", prefs.getString("lon", null));
    }

    @Test
    public void locationManagerPublishesTheFix() {
        EventBus.getDefault().register(this);
        try {
            // Locating is started explicitly here. The finally block unregisters and destroys the
            // client even when an assertion fails, so neither outlives the test.
            LocationManager.getInstance().startLocating();
            waitFor(() -> !events.isEmpty());
            assertEquals("杭州市", LocationManager.city);
            assertEquals("西湖区", LocationManager.district);
            // Index 0 of the returned pair is the latitude.
            assertEquals(30.274085, LocationManager.getInstance().getLastKnownLatLng()[0], 1e-9);
        } finally {
            EventBus.getDefault().unregister(this);
            LocationManager.getInstance().destroyClient();
        }
    }

    @Test
    public void nearbyUploadRunsUnderACommaDecimalLocale() {
        Locale locale = Locale.getDefault();
        // The default locale is JVM-wide. Under Locale.GERMANY, String.format("%.6f", 30.274085)
        // gives "30,274085". The finally block restores the old locale so other tests are not
        // affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            login("13713000403", User.PERSON);
            // An exact == comparison works because the same decimal text always parses to the same
            // double.
            waitFor(() -> NearbyUploadManager.latitude == 30.274085);
            // The condition is already true, so the call only does whatever work waitFor runs
            // before checking it. The test passes as long as that work throws nothing under the
            // comma locale.
            waitFor(() -> true);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void workerPositionIsSentForTheOrder() throws Exception {
        User worker = login("13713000401", User.PERSON);
        // Reuses the customer if an earlier run already created it; server.user returns null when
        // the number is unknown.
        User customer = server.user("13713000402") != null ? server.user("13713000402") : server.addUser("13713000402", "123456", User.PERSON);
        OrderApi orders = OrderApi.of(server);
        // Locations are written longitude first, as "lng,lat", which is also the form of the
        // expected worker location below.
        orders.makeWorker(worker, "120.15,30.27", 4);
        Order order = orders.addOrder(customer, 4, "西湖区文三路", "120.16,30.28");
        Order.Assignment assignment = orders.assign(order, worker.uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), servicelocation.class);
        intent.putExtra("order_id", order.order_id).putExtra("order_uid", worker.uid);
        // The order id and the worker's uid go to the service as intent extras before it is
        // created and started.
        ServiceController<servicelocation> service = Robolectric.buildService(servicelocation.class, intent).create().startCommand(0, 1);
        try {
            // The service reports every 20 s.
            long end = System.currentTimeMillis() + 25000;
            // An orbit_lat of 0 means no report has arrived yet. Each pass lets pending work run,
            // then sleeps 100 ms until a report or the deadline.
            while (assignment.orbit_lat == 0 && System.currentTimeMillis() < end) {
                waitFor(() -> true);
                Thread.sleep(100);
            }
            assertEquals(30.274085, assignment.orbit_lat, 1e-9);
            assertEquals(120.15507, assignment.orbit_lng, 1e-9);
            assertEquals("120.15507,30.274085", orders.worker(worker.uid).location);
        } finally {
            // Destroyed in finally so the periodic reports stop even when an assertion fails.
            service.destroy();
        }
    }
}
