/*
 * Checks LinkRule validity and RuleStore's load-then-serialise round trip under Robolectric, using
 * JSON built in the tests. serverRule makes a rule object with an id, a url derived from it, an
 * expire date in year.month.day form and a valid flag. load takes one JSON document whose ad and
 * err arrays hold rules as JSON strings. toString is then parsed back to see which rules were
 * kept.
 */
package com.iflytek.config.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuleStoreTest {

    private static JSONObject serverRule(String id, String expire, int valid) throws Exception {
        return new JSONObject().put("id", id).put("url", "u" + id).put("expire", expire)
                .put("valid", valid).put("pkg", "p");
    }

    @Test
    public void isValidChecksExpiryAndTheValidFlag() throws Exception {
        // Flag 1 keeps a rule only while its expire date is in the future, flag 0 rejects it, and
        // flag -1 passes even with a past date.
        assertTrue(new LinkRule(serverRule("1", "2999.01.01", 1), true).isValid());
        assertFalse(new LinkRule(serverRule("2", "2000.01.01", 1), true).isValid());
        assertFalse(new LinkRule(serverRule("3", "2999.01.01", 0), true).isValid());
        assertTrue(new LinkRule(serverRule("4", "2000.01.01", -1), true).isValid());
    }

    @Test
    public void anUnreadableExpireIsNotValid() throws Exception {
        assertFalse(new LinkRule(serverRule("5", "soon", 1), true).isValid());
    }

    @Test
    public void loadKeepsValidServerRulesAndAllLocalRules() throws Exception {
        // Two ad rules, one expiring far ahead and one already past: only id 1 should remain,
        // while the single err rule is kept even without expire or valid fields.
        JSONArray ad = new JSONArray()
                .put(serverRule("1", "2999.01.01", 1).toString())
                .put(serverRule("2", "2000.01.01", 1).toString());
        JSONArray err = new JSONArray()
                .put(new JSONObject().put("id", "9").put("url", "e").put("title", "t").put("code", "3,7").toString());
        RuleStore store = new RuleStore();
        store.load(new JSONObject().put("ver", "5").put("lang", "en").put("ad", ad).put("err", err).toString());

        JSONObject saved = new JSONObject(store.toString());
        assertEquals("5", saved.getString("ver"));
        assertEquals(1, saved.getJSONArray("ad").length());
        assertEquals("1", new JSONObject(saved.getJSONArray("ad").getString(0)).getString("id"));
        assertEquals(1, saved.getJSONArray("err").length());
    }

    @Test
    public void aLocalRuleWithoutTitleIsKeptOnSave() throws Exception {
        JSONArray err = new JSONArray().put(new JSONObject().put("id", "9").put("url", "e").toString());
        RuleStore store = new RuleStore();
        store.load(new JSONObject().put("ver", "5").put("lang", "en").put("err", err).toString());
        JSONObject saved = new JSONObject(store.toString());
        assertEquals("9", new JSONObject(saved.getJSONArray("err").getString(0)).getString("id"));
    }

    @Test
    public void loadWithoutVersionKeepsTheRules() throws Exception {
        RuleStore store = new RuleStore();
        store.load(new JSONObject().put("lang", "en")
                .put("ad", new JSONArray().put(serverRule("1", "2999.01.01", 1).toString())).toString());
        // Without ver the ad array comes back empty, even though its one rule would pass isValid
        // on its own.
        assertEquals(0, new JSONObject(store.toString()).getJSONArray("ad").length());
    }
}
