/*
 * Wraps an MMKV store opened in multi-process mode behind a lazily created singleton, with typed
 * encode and decode overloads that forward to MMKV. Values that are not Parcelable can be stored
 * as Gson JSON strings and read back by class. The two static helpers store a list as a count key
 * plus one JSON string per index and rebuild it. Those helpers use MMKV.defaultMMKV(), so they
 * never see the keys written through the singleton, and the singleton never sees theirs.
 */
package com.valrinix.xmd.dbdata;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.valrinix.xmd.utils.AppGlobals;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * key-value工具类
 */
public class MmkvUtils {
    /**
     * The named store behind every instance method.
     */
    private final MMKV kv;

    private MmkvUtils() {
        // initialize must run before mmkvWithID opens the store; it runs once because the holder
        // creates a single instance.
        MMKV.initialize(AppGlobals.getApplication());
        kv = MMKV.mmkvWithID("YXG_MMap", MMKV.MULTI_PROCESS_MODE);

    }

    public static MmkvUtils getInstance() {
        // Holder is loaded on the first call, so the store opens lazily and the JVM's class
        // initialisation guards against creating it twice.
        return Holder.INSTANCE;
    }


    private static final class Holder {
        public final static MmkvUtils INSTANCE = new MmkvUtils();
    }


    public void remove(String... keys) {
        kv.removeValuesForKeys(keys);
    }


    public boolean contains(String key) {
        return kv.containsKey(key);
    }


    public boolean encode(String key, String value) {
        return kv.encode(key, value);
    }


    public boolean encode(String key, @NonNull Set<String> value) {
        return kv.encode(key, value);
    }


    public boolean encode(String key, @NonNull Parcelable value) {
        return kv.encode(key, value);
    }

    public boolean encode(String key, Object value) {
        // Only reached when the static type picks this overload, such as Object or a bean class; a
        // declared String or Set goes to its own overload.
        if (value instanceof Parcelable) {
            return kv.encode(key, (Parcelable) value);
        } else {
            // Any non-Parcelable value, a bean or a boxed number, is stored as its Gson JSON text.
            return kv.encode(key, new Gson().toJson(value));
        }
    }

    public boolean encode(String key, boolean value) {
        return kv.encode(key, value);
    }


    public boolean encode(String key, int value) {
        return kv.encode(key, value);
    }


    public boolean encode(String key, double value) {
        return kv.encode(key, value);
    }


    public boolean encode(String key, float value) {
        return kv.encode(key, value);
    }


    public boolean encode(String key, long value) {
        return kv.encode(key, value);
    }


    public boolean encode(String key, byte value) {
        return kv.encode(key, value);
    }

    public boolean encode(String key, byte[] value) {
        return kv.encode(key, value);
    }


    public boolean decode(String key, boolean defaultValue) {
        return kv.decodeBool(key, defaultValue);
    }


    public int decode(String key, int defaultValue) {
        return kv.decodeInt(key, defaultValue);
    }


    public long decode(String key, long defaultValue) {
        return kv.decodeLong(key, defaultValue);
    }


    public float decode(String key, float defaultValue) {
        return kv.decodeFloat(key, defaultValue);
    }


    public double decode(String key, double defaultValue) {
        return kv.decodeDouble(key, defaultValue);
    }


    public String decode(String key, String defaultValue) {
        return kv.decodeString(key, defaultValue);
    }


    public byte[] decode(String key, byte[] defaultValue) {
        return kv.decodeBytes(key, defaultValue);
    }


    public Set<String> decode(String key, Set<String> defaultValues) {
        return kv.decodeStringSet(key, defaultValues);
    }


    public <T> T decode(String key, Class<T> type) {
        if (Parcelable.class.isAssignableFrom(type)) {
            // Parcelable types are read natively, so they must have been written through a
            // Parcelable overload.
            return type.cast(kv.decodeParcelable(key, type.asSubclass(Parcelable.class)));
        } else {
            // Other types expect JSON written by encode(String, Object); a missing or empty entry
            // yields null rather than an exception.
            String json = kv.decodeString(key, null);
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, type);
            } else {
                return null;
            }
        }
    }

    /**
     * Stores the list as name+"size" plus name+0, name+1 and so on in the default store, and
     * returns the commit result. Only one item is dropped per call, so 21 items keep the last 20
     * but 25 items still write 24.
     */
    public static<T> Boolean setArray(List<T> objects,String name){
        MMKV mmkv = MMKV.defaultMMKV();
        if (objects!=null&&objects.size()!=0) {
            // The trim works on a copy, so the caller's list keeps its first item, and the count
            // is written after it, so it matches the slots written.
            objects = new ArrayList<>(objects);
            if(objects.size()>20){
                objects.remove(0);
            }
            mmkv.putInt(name + "size", objects.size());
            // Slots past the new count from an earlier, longer list stay in storage; getArray
            // ignores them because it stops at the count.
            for (int i = 0; i < objects.size(); i++) {
                mmkv.remove(name + i);
                mmkv.remove(new Gson().toJson(objects.get(i)));
                mmkv.putString(name + i, new Gson().toJson(objects.get(i)));
            }
        }else {
            // Reads the old count before setting it to 0, so the loop removes the old entries.
                int size = mmkv.getInt(name + "size", 0);
            mmkv.putInt(name + "size", 0);
                for (int i = 0; i < size; i++) {
                    if(mmkv.getString(name+i, null)!=null){
                        mmkv.remove(name + i);
                    }
                }
        }
        return mmkv.commit();
    }
    /**
     * t is used only for its runtime class, so it must be non-null and decides the element type,
     * for example a String gives a list of Strings.
     */
    public static <T> ArrayList<T> getArray(String name,T t) {
        MMKV mmkv = MMKV.defaultMMKV();
        ArrayList<T> item = new ArrayList<>();
        int size = mmkv.getInt(name + "size", 0);
        for (int i = 0; i < size; i++) {
            // Missing slots are skipped, and entries that fail to parse are logged and skipped, so
            // the result can be shorter than the stored count.
            if(mmkv.getString(name + i, null)!=null){
                try {
                    T object = (T) new Gson().fromJson(mmkv.getString(name+i, null),t.getClass());
                    item.add(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return item;

    }

}
