/*
 * Singleton string store over a private SharedPreferences file named "cache", with int and JSON
 * helpers built on the string calls. init must run with a context before any get or put, because
 * preferences stays null until then. Objects go through the same Gson settings as ApiClient, with
 * underscored names and the "yyyy-MM-dd HH:mm:ss" date format, so cached API beans read back with
 * the same field mapping.
 */
package com.obrodex.xym.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Key-value cache kept in SharedPreferences. Every value is stored as a string, so put(key, "")
 * clears a number (getInt gives 0) or an object (getObject gives null).
 */
public class CacheProvider {

	private static CacheProvider instance;
	private SharedPreferences preferences;
	private Gson gson = new GsonBuilder()
			.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
			.setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	private CacheProvider() {
	}

	public static CacheProvider getInstance() {
		if (instance == null) {
			instance = new CacheProvider();
		}
		return instance;
	}

	public void init(Context context) {
		preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
	}

	public String get(String key) {
		return preferences.getString(key, "");
	}

	public void put(String key, String value) {
		// apply writes to disk in the background, but the new value is visible to the next get
		// straight away.
		preferences.edit().putString(key, value).apply();
	}

	public int getInt(String key) {
		String value = get(key);
		return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
	}

	public void putInt(String key, int value) {
		put(key, String.valueOf(value));
	}

	public void putJson(String key, Object object) {
		put(key, gson.toJson(object));
	}

	public <T> T getObject(String key, Class<T> clazz) {
		String json = get(key);
		return TextUtils.isEmpty(json) ? null : gson.fromJson(json, clazz);
	}
}
