/*
 * Caches key-value settings in memory over an Android SharedPreferences file and writes them back
 * on demand. create builds a subclass instance by reflection, binds it to the named private
 * preferences file and copies that file's current contents into the cache. put and get touch only
 * the cache until commit or save rewrites the whole file from it.
 */
package com.welrozo.restclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class PreferenceStore {
	SharedPreferences prefs;
	private String name;
	private Map values = new HashMap();
	
	/**
	 * type needs an accessible no-argument constructor; any failure to create the instance is
	 * rethrown as RuntimeException.
	 */
	public static PreferenceStore create(Class type, Context context, String name){
		if(name == null || context == null) throw new IllegalArgumentException("null arguments");
		
		PreferenceStore preferenceStore=null;
		try {
			preferenceStore = (PreferenceStore)type.newInstance();
		} catch (Exception e) { throw new RuntimeException(e);  }
		
		preferenceStore.name  	= name;
		preferenceStore.prefs 	= context.getSharedPreferences(name, Context.MODE_PRIVATE);
		preferenceStore.values.putAll(preferenceStore.prefs.getAll());
		
		return preferenceStore;
	}
	
	/**
	 * puts an object in the pref store
	 * @param key
	 * @param value the value, or null to remove the key
	 */
	public final void put(String key, Object value){
		if(value == null) values.remove(key);
		else values.put(key, value);
	}
	
	public final Object get(String key){return values.get(key);}
	
	/**
	 * Subclasses override this; the base store is never valid.
	 */
	public boolean isValid(){return false;}
	
	/**
	 * write the data to the file
	 */
	public final void commit(){
		Editor editor = prefs.edit();
		// The file is cleared first, so keys removed from the cache are removed from disk too.
		editor.clear();
		
		Iterator<Entry<String, Object>> iter = values.entrySet().iterator();
		while(iter.hasNext()){
			Entry<String, Object> e = iter.next();
			String key = e.getKey();
			Object value = e.getValue();
			
			// Values of any other type are stored as their toString text and read back as String.
			if(value instanceof Boolean) 		editor.putBoolean(key, (Boolean)value);
			else if(value instanceof Integer) 	editor.putInt(key, (Integer)value);
			else if(value instanceof Long)		editor.putLong(key, (Long)value);
			else if(value instanceof String) 	editor.putString(key, (String)value);
			else if(value instanceof Float) 	editor.putFloat(key, (Float)value);
			else editor.putString(key, value.toString());
		}

		editor.commit();
	}
	
	
	public final void save(){ commit(); }

	/**
	 * load data from file
	 */
	public final void load(){
		values.clear();
		values.putAll(prefs.getAll());
	}
	
	/**
	 * reset the locally cached values (prefStore) 
	 */
	public final void reset(){
		// Empties the file as well as the cache, since commit writes the empty map over it.
		values.clear(); commit();
	}
}
