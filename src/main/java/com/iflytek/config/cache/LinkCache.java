/*
 * Lazily creates one shared LinkCache whose constructor reads links.dat from the data directory,
 * decodes it with ByteCodec and hands the UTF-8 text to a RuleStore for parsing.
 */
package com.iflytek.config.cache;

import android.content.Context;

import com.iflytek.config.core.util.ByteCodec;
import com.iflytek.config.core.util.FileUtil;
import com.iflytek.config.core.util.Storage;

import org.apache.http.util.EncodingUtils;

public class LinkCache {
	private static LinkCache instance = null;

	private Storage _prefs = null;
	private RuleStore _ruleStore = null;

	private LinkCache() {
		_ruleStore = new RuleStore();
		loadLinks();
	}

	public static LinkCache getInstance() {
		if (null == instance) {
			instance = new LinkCache();
		}

		return instance;
	}

	/**
	 * 从文件中加载配置
	 */
	private void loadLinks() {
		try {
			byte[] cipherBuff = null;
			final String fileName = FileUtil.getDataDir((Context) null)
					+ "links.dat";

			// A missing file yields null and leaves the store with its empty defaults; any
			// exception during read, decode or parse is swallowed the same way.
			cipherBuff = FileUtil.readFile(fileName);
			String str = null;
			if(null != cipherBuff) {
				byte[] originalBuff = ByteCodec.decode(cipherBuff);
				str = EncodingUtils.getString(originalBuff, "utf-8");
				_ruleStore.load(str);
			}
			
		} catch (Exception e) {

		}
	}
}
