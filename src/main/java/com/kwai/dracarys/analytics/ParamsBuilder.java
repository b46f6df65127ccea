/*
 * Collects named parameters and writes them into an Android Bundle for stat events. Each entry is
 * wrapped in a Value subclass that knows how to store itself: strings as Bundle strings, a
 * MapValue as a serialized HashMap, and a list of MapValues as a serialized list of copied
 * HashMaps. MapValues come from the nested Builder, which fills a map and hands it over. toBundle
 * then walks the stored entries and lets each write itself under its key.
 */
package com.kwai.dracarys.analytics;

import android.os.Bundle;

import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ParamsBuilder {

    // 抽象类Value 用来接收各种类型数据
    private static abstract class Value {

        /**
         * Each subclass picks the Bundle put method used to store it under key.
         */
        abstract void writeTo(@NonNull Bundle outBundle, String key);
    }

    /**
     * Keyed by parameter name, so putting the same key twice keeps only the last value.
     */
    private Map<String, Value> values = new HashMap();

    public ParamsBuilder() {
    }

    public final ParamsBuilder putValue(@NonNull String key, @NonNull ParamsBuilder.MapValue value) {
        this.values.put(key, value);
        return this;
    }

    public final ParamsBuilder putString(@NonNull String key, @NonNull String value) {
        this.values.put(key, new ParamsBuilder.StringValue(value));
        return this;
    }

    /**
     * 取出参数存入Bundle中
     */
    public final Bundle toBundle() {
        Bundle bundleParams = new Bundle();
        Iterator iterator = this.values.keySet().iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            ParamsBuilder.Value value = (ParamsBuilder.Value) this.values.get(key);
            // Skips entries stored as null, such as a putValue call given a null MapValue.
            if (value != null) {
                value.writeTo(bundleParams, key);
            }
        }

        return bundleParams;
    }

    private static final class StringValue extends ParamsBuilder.Value {
        private String value;

        StringValue(@NonNull String value) {
            this.value = value;
        }

        final void writeTo(Bundle outBundle, String key) {
            outBundle.putString(key, this.value);
        }
    }

    public final ParamsBuilder putList(@NonNull String key, @NonNull ArrayList<ParamsBuilder.MapValue> value) {
        this.values.put(key, new ParamsBuilder.ListValue(value));
        return this;
    }

    public static final class MapValue extends ParamsBuilder.Value implements Serializable {
        HashMap<String, String> map;

        public MapValue() {
        }

        /**
         * map is only filled by Builder.build; a MapValue made with the public constructor alone
         * writes a null serializable.
         */
        final void writeTo(Bundle outBundle, String key) {
            outBundle.putSerializable(key, this.map);
        }
    }

    private static final class ListValue extends ParamsBuilder.Value {
        private ArrayList<ParamsBuilder.MapValue> list;

        ListValue(@NonNull ArrayList<ParamsBuilder.MapValue> value) {
            this.list = value;
        }

        final void writeTo(Bundle outBundle, String key) {
            // Each MapValue's entries are copied into a new HashMap before being added to this
            // list.
            ArrayList<HashMap<String, String>> arrayList = new ArrayList();

            // Any exception, such as a MapValue whose map is null, stops the copying; the maps
            // gathered before it are still written below.
            try {
                Iterator iterator = this.list.iterator();

                while (iterator.hasNext()) {
                    ParamsBuilder.MapValue value = (ParamsBuilder.MapValue) iterator.next();
                    HashMap<String, String> hashMap = new HashMap();
                    Iterator iterator2 = value.map.keySet().iterator();

                    while (iterator2.hasNext()) {
                        String keyItem = (String) iterator2.next();
                        hashMap.put(keyItem, value.map.get(keyItem));
                    }

                    arrayList.add(hashMap);
                }
            } catch (Exception e) {
                ;
            }

            outBundle.putSerializable(key, arrayList);
        }
    }

    public static final class Builder {
        private HashMap<String, String> map = new HashMap();

        public Builder() {
        }

        public final ParamsBuilder.Builder put(@NonNull String key, @NonNull String value) {
            this.map.put(key, value);
            return this;
        }

        public final ParamsBuilder.MapValue build() {
            ParamsBuilder.MapValue value = new ParamsBuilder.MapValue();
            // The Builder's own map is handed over by reference, so puts on this Builder after
            // build() also show up in the MapValue already returned.
            value.map = this.map;
            return value;
        }
    }
}
