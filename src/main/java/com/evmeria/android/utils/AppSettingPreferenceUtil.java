/*
 * Wraps one private SharedPreferences file, "app_setting", with typed getters and setters. The
 * file is opened once, when the class loads. Each setter gets its own Editor and calls commit(),
 * so the value is written before the call returns. setValues puts many keys through a single
 * Editor and a single commit.
 */
package com.evmeria.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.evmeria.android.core.MyApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class AppSettingPreferenceUtil {
	public static final String GET_SCENE_LIST_FROM_NET="get_scene_list_from_net";
	/**
	 * This runs at class load through MyApplication.getInstances(), so the application instance
	 * must exist before any member of this class is first used.
	 */
	private static SharedPreferences sp = MyApplication.getInstances().getSharedPreferences("app_setting", Context.MODE_PRIVATE);
	
	
	public static SharedPreferences getSp() {
		return sp;
	}

	public static boolean contains(String key) {
		return sp.contains(key);
	}
	
	public static String getValue(String key,String dValue){
		return sp.getString(key, dValue);
	}
	
	public static void setValue(String key,String value){
		Editor ed=sp.edit();
		ed.putString(key, value);
		ed.commit();
	}
	
	public static int getValue(String key,int dValue){
		return sp.getInt(key, dValue);
	}
	
	public static void setValue(String key,int value){
		Editor ed=sp.edit();
		ed.putInt(key, value);
		ed.commit();
	}
	
	public static boolean getValue(String key,boolean dValue){
		return sp.getBoolean(key, dValue);
	}
	
	public static void setValue(String key,boolean value){
		Editor ed=sp.edit();
		ed.putBoolean(key, value);
		ed.commit();
	}
	
	/**
	 * Picks putInt, putString, putBoolean or putLong by each value's runtime type. Entries whose
	 * value is null or of any other type match no instanceof check and are skipped without error.
	 * All entries go through one commit, so {"a":1,"b":true} writes both keys in a single write.
	 */
	public static void setValues(HashMap<String,Object> key_values) {
		Iterator<Entry<String, Object>> iterator = key_values.entrySet().iterator();
		Editor ed=sp.edit();
		while(iterator.hasNext()){
			Entry<String, Object> entry = iterator.next();
			if(entry.getValue() instanceof Integer){
				// The value is read back through toString() and parsed. This gives the same number
				// for an Integer or Long, so the stored value equals the map value.
				ed.putInt(entry.getKey(), Integer.parseInt(entry.getValue().toString()));
				continue;
			}
			if(entry.getValue() instanceof String){
				ed.putString(entry.getKey(),entry.getValue().toString());
				continue;
			}
			if(entry.getValue() instanceof Boolean){
				ed.putBoolean(entry.getKey(),Boolean.valueOf(entry.getValue().toString()));
				continue;
			}
			if(entry.getValue() instanceof Long){
				ed.putLong(entry.getKey(),Long.parseLong(entry.getValue().toString()));
				continue;
			}
		}
		ed.commit();
	}
}
