/*
 * A lazily created singleton that loads the libGDX I18NBundle for LorroLix.locale on first use and
 * answers language and string lookups.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.LorroLix;

import java.util.MissingResourceException;

/**
 * 本地语言设置与本地字符串 (GameConfig.stringsPath，如 values/strings.properties、values/strings_zh.properties)
 */
public final class BmobConfig {

	private static BmobConfig instance;

	private I18NBundle strings;

	/**
	 * synchronized, so two threads can't each create their own instance.
	 */
	public static synchronized BmobConfig getInstance() {
		if (instance == null) {
			instance = new BmobConfig();
		}
		return instance;
	}

	private BmobConfig() {
		// The bundle is fixed at creation. Changing LorroLix.locale later changes getLanguage, but
		// not the strings returned.
		strings = I18NBundle.createBundle(Gdx.files.internal(GameConfig.stringsPath), LorroLix.locale);
	}

	/** 当前语言，如 "zh"、"en" */
	public String getLanguage() {
		return LorroLix.locale.getLanguage();
	}

	/** 本地化字符串；没有定义时为 null */
	public String getLocalizedString(String key) {
		try {
			return strings.get(key);
		} catch (MissingResourceException e) {
			// A missing key is logged and gives null, so callers must test for null instead of
			// catching an exception.
			Gdx.app.error("lorrolix-common", "BmobConfig.getLocalizedString() - missing key=" + key);
			return null;
		}
	}
}
