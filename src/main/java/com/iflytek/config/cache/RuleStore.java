/*
 * Keeps the ad and error-code rule lists, reloads them from JSON with "ver", "lang", "ad" and
 * "err" keys, and toString writes the same shape back.
 */
package com.iflytek.config.cache;

import android.text.TextUtils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuleStore {
	private String version = "-1";
	private String language = "zh_CN";

	//广告规则
	private Vector<LinkRule> adRules = null;
	//错误码规则
	private Vector<LinkRule> errorRules = null;

	private Object lock = new Object();

	public RuleStore() {
		adRules = new Vector<LinkRule>();
		errorRules = new Vector<LinkRule>();
	}

	private JSONObject toJsonObject() {
		JSONObject jConfig = new JSONObject();
		try {
			jConfig.put("ver", version);
			jConfig.put("lang", language);		

			jConfig.put("ad", toJsonArray(adRules));
			jConfig.put("err", toJsonArray(errorRules));
		} catch (JSONException e) {

		}
		return jConfig;
	}

	public Vector<LinkRule> parseRules(JSONArray jsonArray,/*规则列表json*/
			boolean fromServer /*是否来自服务器*/) {
		// A malformed element ends the loop, and the rules parsed before it are returned.
		Vector<LinkRule> rules = new Vector<LinkRule>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element is re-parsed from its string form, matching toJsonArray, which
				// stores every rule as a JSON string rather than a nested object.
				JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
				/*解析规则*/
				LinkRule newRule = new LinkRule(jsonObject, fromServer);
				/*增加合法的规则*/
				if ( !fromServer || newRule.isValid() ) rules.add(newRule);
			}
		}
		catch(Exception e) {

		}
		return rules;
	}
	
	public JSONArray toJsonArray(Vector<LinkRule> rules) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < rules.size(); i++) {
			LinkRule rule = rules.get(i);
			array.put(rule.toString());
		}
		return array;
	}
	
	public void load(String config) {
		if (!TextUtils.isEmpty(config)) {
			try {
				JSONObject jConfig = new JSONObject(config);
				// Both "ver" and "lang" must be present or the load stops before the lists change;
				// a missing "ad" or "err" key keeps that list as it was.
				this.version = jConfig.getString("ver");
				this.language= jConfig.getString("lang");

				synchronized (lock) {
					if (jConfig.has("ad")) {
						// Ad rules are parsed as server rules and dropped when invalid; error
						// rules are local and kept as parsed.
						this.adRules = parseRules(jConfig.getJSONArray("ad"), true);
					}
					if (jConfig.has("err")) {
						this.errorRules = parseRules(jConfig.getJSONArray("err"), false);
					}

				}
			} catch (JSONException e) {
			}
		}
	}
	
	@Override
	public String toString() {
		return toJsonObject().toString();
	}
}
