/*
 * Answers province, city and county name and code lookups from a JSON tree that is parsed once
 * from a raw resource and then cached. getData loads the tree lazily. list, allCities and
 * allCounties flatten its levels into lists. find does a linear first-match search by one key, and
 * names maps items to their name fields. Each public lookup walks the cached tree again and
 * returns an empty string or an empty array when nothing matches.
 */
package com.dorlarex.util;

import com.dorlarex.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市县名称与编码，数据来自 res/raw/area.json：
 * [{"code":"110000","name":"北京市","cities":[{"code":"110100","name":"北京市",
 * "counties":[{"code":"110101","name":"东城区"}]}]}]
 * 城市名称在全国范围内不重复（直辖市的城市名与省名相同），县区名称在同一省内不重复。
 * 名称和编码查不到时返回空串（数组为空数组）。
 */
public class AddressUtils {

    /**
     * Parsed province array, null until the first getData call; if loading fails it becomes an
     * empty array, so the file is never read again.
     */
    private static JSONArray provinces;

    /**
     * Reads res/raw/area.json once, through the context saved by AppUtils.init.
     */
    private static synchronized JSONArray getData() {
        // The check runs under the class lock, so concurrent first callers parse the file only
        // once.
        if (provinces == null) {
            try {
                // Needs AppUtils.init to have run first; otherwise appContext is null and the
                // exception path leaves an empty array.
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        AppUtils.appContext.getResources().openRawResource(R.raw.area), "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                provinces = new JSONArray(sb.toString());
            } catch (Exception e) {
                AppUtils.logError("AddressUtils", e.toString());
                provinces = new JSONArray();
            }
        }
        return provinces;
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> items = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject yields null for an entry that is not an object, and that null is
                // still added to the list.
                items.add(array.optJSONObject(i));
            }
        }
        return items;
    }

    private static List<JSONObject> allCities() {
        List<JSONObject> cities = new ArrayList<>();
        for (JSONObject province : list(getData())) {
            cities.addAll(list(province.optJSONArray("cities")));
        }
        return cities;
    }

    /**
     * Builds every city first and then concatenates their counties, so each call walks the whole
     * tree.
     */
    private static List<JSONObject> allCounties() {
        List<JSONObject> counties = new ArrayList<>();
        for (JSONObject city : allCities()) {
            counties.addAll(list(city.optJSONArray("counties")));
        }
        return counties;
    }

    private static String[] names(List<JSONObject> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).optString("name");
        }
        return names;
    }

    /**
     * The first match wins; a null value never matches, because equals is called on the item's
     * string and not on the value.
     */
    private static JSONObject find(List<JSONObject> items, String key, String value) {
        for (JSONObject item : items) {
            if (item.optString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 全部省份名称
     */
    public static String[] getProvinces() {
        return names(list(getData()));
    }

    /**
     * 某省的城市名称
     *
     * @param provinceCode 省编码
     */
    public static String[] getCities(String provinceCode) {
        JSONObject province = find(list(getData()), "code", provinceCode);
        // An unknown province code gives an empty array rather than null.
        return province == null ? new String[0] : names(list(province.optJSONArray("cities")));
    }

    /**
     * 某市的县区名称
     *
     * @param cityCode 市编码
     */
    public static String[] getCounties(String cityCode) {
        // City codes come without a province, so the cities of every province are searched.
        JSONObject city = find(allCities(), "code", cityCode);
        return city == null ? new String[0] : names(list(city.optJSONArray("counties")));
    }

    /**
     * 省名称转编码
     */
    public static String getProvinceCode(String provinceName) {
        JSONObject province = find(list(getData()), "name", provinceName);
        return province == null ? "" : province.optString("code");
    }

    /**
     * 市名称转编码
     */
    public static String getCityCode(String cityName) {
        // Scans the cities of all provinces and returns the code of the first city with this name.
        JSONObject city = find(allCities(), "name", cityName);
        return city == null ? "" : city.optString("code");
    }

    /**
     * 县区名称转编码，在所给省份内查找
     */
    public static String getCountyCode(String countyName, String provinceName) {
        // The province is resolved first so that only its cities are searched; the first city
        // whose counties contain the name supplies the code.
        JSONObject province = find(list(getData()), "name", provinceName);
        if (province != null) {
            for (JSONObject city : list(province.optJSONArray("cities"))) {
                JSONObject county = find(list(city.optJSONArray("counties")), "name", countyName);
                if (county != null) {
                    return county.optString("code");
                }
            }
        }
        return "";
    }

    /**
     * 省编码转名称
     */
    public static String getProvinceName(String provinceCode) {
        JSONObject province = find(list(getData()), "code", provinceCode);
        return province == null ? "" : province.optString("name");
    }

    /**
     * 市编码转名称
     */
    public static String getCityName(String cityCode) {
        JSONObject city = find(allCities(), "code", cityCode);
        return city == null ? "" : city.optString("name");
    }

    /**
     * 县区编码转名称
     */
    public static String getCountyName(String countyCode) {
        // The counties of every city in every province are flattened and scanned for the code.
        JSONObject county = find(allCounties(), "code", countyCode);
        return county == null ? "" : county.optString("name");
    }
}
