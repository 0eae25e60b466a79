/*
 * Caches API responses as files under Constant.CACHEDIR_DATA. Each file is named by a signature of
 * the method and its parameters, and each method has its own lifetime from a static table. Class
 * loading first reads the switch, lifetimes and cleanup limits from DataPreferenceUtil and then
 * builds the table from those values. saveConfig later changes the static fields and persists
 * them. Each read, write or age check first asks getCacheDuration: a duration of zero means the
 * request is not cached. cleanCache deletes files by age and then, when the total size is over the
 * limit, by count on a background thread.
 */
package com.evmeria.android.utils;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.ApiCacheInteface;
import com.evmeria.android.common.net.SignUtil;
import com.evmeria.android.common.util.FileUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ilisten.common.Constant;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ApiCacheUtil implements ApiCacheInteface{

    /**
     * Defaults only: initConfig replaces each one with the value saved in the preferences when the
     * class loads.
     */
    public static boolean CACHE_ENABLE = true;
    public static long CACHE_DURATION_1 = 1000L * 60 * 60 * 6; // 6小时
    public static long CACHE_DURATION_2 = 1000L * 60 * 60 * 12; // 12小时
    public static long CACHE_DURATION_3 = 1000L * 60 * 60 * 24; // 1天
    public static long CACHE_DURATION_FEE = 1000L * 60 * 60 * 12; // 12小时
    public static long CACHE_CLEAN_BY_DURATION = 1000L * 60 * 60 * 72; // 72小时
    public static long CACHE_CLEAN_BY_SIZE = 4 * 1024 * 1024; // 4M


    static {
        // Static initializers run in source order, so this loads the saved settings before the
        // table block below copies the durations. Moving the table above it would fill the table
        // with the defaults.
        initConfig();
    }

    private static void initConfig(){
        CACHE_ENABLE = DataPreferenceUtil.getValue("api_enable", CACHE_ENABLE);
        CACHE_DURATION_1 = DataPreferenceUtil.getValue("api_duration_1", CACHE_DURATION_1);
        CACHE_DURATION_2 = DataPreferenceUtil.getValue("api_duration_2", CACHE_DURATION_2);
        CACHE_DURATION_3 = DataPreferenceUtil.getValue("api_duration_3", CACHE_DURATION_3);
        CACHE_DURATION_FEE = DataPreferenceUtil.getValue("api_duration_fee", CACHE_DURATION_FEE);
        CACHE_CLEAN_BY_DURATION = DataPreferenceUtil.getValue("api_clean_by_duration", CACHE_CLEAN_BY_DURATION);
        CACHE_CLEAN_BY_SIZE = DataPreferenceUtil.getValue("api_clean_by_size", CACHE_CLEAN_BY_SIZE);
    }

    /**
     * The key has to take the composite form built by getCacheDuration, such as
     * "ilisten.getAudioList_update". An existing key is overwritten.
     */
    public static void addApiCacheConfig(String method, long duration) {
        cacheTime.put(method, duration);
    }

    /**
     * Maps a method, or a method plus list-type suffix, to a lifetime in milliseconds. A missing
     * key means no caching.
     */
    private static HashMap<String, Long> cacheTime = new HashMap<String, Long>();

    static {
        // The Long values are boxed copies taken at class load, so a later saveConfig changes the
        // static fields but not these entries while the class stays loaded.
        cacheTime.put("ilisten.getAudioList_sysrecommend", CACHE_DURATION_1);
        cacheTime.put("ilisten.getAudioList_update", CACHE_DURATION_1);
        cacheTime.put("ilisten.getAudioList_byscene", CACHE_DURATION_1);
        cacheTime.put("ilisten.getAudioList_boutique", CACHE_DURATION_1);
        cacheTime.put("ilisten.getAudioList_access-daily", CACHE_DURATION_1);
        cacheTime.put("ilisten.getAudioList_update_cate_14092", CACHE_DURATION_FEE);

        cacheTime.put("ilisten.getAudioList_access-week", CACHE_DURATION_2);
        cacheTime.put("ilisten.getAudioList_access-month", CACHE_DURATION_2);
        cacheTime.put("ilisten.getAudioList_access-total", CACHE_DURATION_2);
        cacheTime.put("ilisten.getAudioList_update_cate", CACHE_DURATION_2);
        cacheTime.put("ilisten.getAudioList_access-week", CACHE_DURATION_2);
        cacheTime.put("ilisten.getAudioList_order-sale", CACHE_DURATION_2);
        cacheTime.put("ilisten.getAudioList_favorite_list", CACHE_DURATION_2);
        cacheTime.put("ilisten.getAudioList_downloaded_list", CACHE_DURATION_2);

        cacheTime.put("ilisten.getToplist", CACHE_DURATION_3);

        cacheTime.put("ilisten.getCatList", CACHE_DURATION_2);
    }

    @Override
    public void saveConfig(BaseBean data) {
        if(data != null) {
            if(data.containKey("api_enable")) {
                // Only the text "1" turns caching on; any other value present turns it off.
                CACHE_ENABLE = "1".equals(data.getStr("api_enable"));
                DataPreferenceUtil.setValue("api_enable", CACHE_ENABLE);
            }
            if(data.containKey("api_duration_1")) {
                CACHE_DURATION_1 = data.getLong("api_duration_1");
                DataPreferenceUtil.setValue("api_duration_1", CACHE_DURATION_1);
            }
            if(data.containKey("api_duration_2")) {
                CACHE_DURATION_2 = data.getLong("api_duration_2");
                DataPreferenceUtil.setValue("api_duration_2", CACHE_DURATION_2);
            }
            if(data.containKey("api_duration_3")) {
                CACHE_DURATION_3 = data.getLong("api_duration_3");
                DataPreferenceUtil.setValue("api_duration_3", CACHE_DURATION_3);
            }
            if(data.containKey("api_duration_fee")) {
                CACHE_DURATION_FEE = data.getLong("api_duration_fee");
                DataPreferenceUtil.setValue("api_duration_fee", CACHE_DURATION_FEE);
            }
            if(data.containKey("api_clean_by_duration")) {
                CACHE_CLEAN_BY_DURATION = data.getLong("api_clean_by_duration");
                DataPreferenceUtil.setValue("api_clean_by_duration", CACHE_CLEAN_BY_DURATION);
            }
            if(data.containKey("api_clean_by_size")) {
                CACHE_CLEAN_BY_SIZE = data.getLong("api_clean_by_size");
                DataPreferenceUtil.setValue("api_clean_by_size", CACHE_CLEAN_BY_SIZE);
            }
        }
    }

    @Override
    public void cleanCache() {
        // The work runs on a new thread, so the call returns before any file is deleted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(Constant.CACHEDIR_DATA);
                if (dir.exists()) {
                    File[] files = dir.listFiles();
                    long len = 0;
                    for (File file : files) {
                        // Files older than CACHE_CLEAN_BY_DURATION are deleted. Only the files
                        // that remain add to the size total.
                        if (System.currentTimeMillis() - file.lastModified() > CACHE_CLEAN_BY_DURATION) {
                            file.delete();
                        } else {
                            len += file.length();
                        }
                    }
                    // The listing is taken again so the deleted files are no longer in the array.
                    files = dir.listFiles();
                    if (len >= CACHE_CLEAN_BY_SIZE) {
                        double d = 0.4;
                        // Deletes 40 percent of the files plus one, truncated: 10 files give
                        // (int)(4.0+1)=5 and 3 files give 2.
                        int delCount = (int) (files.length * d + 1);
                        // The files are removed from the front of the order FileLastModifSort
                        // sets.
                        Arrays.sort(files, new FileLastModifSort());
                        for (int i = 0; i < delCount; i++) {
                            files[i].delete();
                        }
                    }
                }
            }
        }).start();

    }

    private static String getCacheKey(String method, Map<String, String> params) {
        // Writes "_method" into the caller's map, so the map passed in is changed. The same method
        // and parameters always give the same file name.
        params.put("_method", method);
        return SignUtil.getSignature(params, "") + ".data";
    }

    @Override
    public boolean isOutDate(String method, Map<String, String> params) {
        // Returns false when the request is not cacheable. Otherwise it returns true when the file
        // is missing or its modification time is older than the duration. CACHE_ENABLE is not
        // checked here.
        boolean isOutDate = false;
        long d = getCacheDuration(method, params);

        if (d > 0) {
            String key = getCacheKey(method, params);
            File file = new File(Constant.CACHEDIR_DATA + key);
            if (!file.exists())
                isOutDate = true;
            else if (System.currentTimeMillis() - file.lastModified() > d) {
                isOutDate = true;
            }
        }
        return isOutDate;
    }

    @Override
    public File getCacheFile(String method, Map<String, String> params) {
        String key = getCacheKey(method, params);
        return new File(Constant.CACHEDIR_DATA + key);
    }

    /**
     * 获取缓存
     */
    @Override
    public String getCacheData(String method, Map<String, String> params) {
        String data = "";
        // Returns "" when caching is off, the request is not cacheable or no file exists. The
        // file's age is not checked here; that is isOutDate's job.
        if (!CACHE_ENABLE)
            return data;
        long d = getCacheDuration(method, params);
        if (d <= 0)
            return data;
        String key = getCacheKey(method, params);
        File file = new File(Constant.CACHEDIR_DATA + key);
        if (!file.exists())
            return data;
        data = FileUtil.readFileContent(file.getAbsolutePath());
        return data;
    }

    /**
     * 获取byte缓存
     */
    @Override
    public byte[] getCacheDataBytes(String method, Map<String, String> params) {
        byte[] bytes = null;
        // Same rules as getCacheData, but the empty result is null instead of "".
        if (!CACHE_ENABLE)
            return bytes;
        long d = getCacheDuration(method, params);
        if (d <= 0)
            return bytes;
        String key = getCacheKey(method, params);
        File file = new File(Constant.CACHEDIR_DATA + key);
        if (!file.exists())
            return bytes;
        bytes = FileUtils.readFileToBytes(file.getAbsolutePath());
        return bytes;
    }

    /**
     * A null lookup becomes 0, which every caller treats as no caching.
     */
    private long Long2long(Long L) {
        if (L == null)
            return 0;
        return L.longValue();
    }

    @Override
    public long getCacheDuration(String method, Map<String, String> params) {
        // For this method the lookup is the same plain lookup as the last line.
        if ("ilisten.getCatList".equals(method)) {
            return Long2long(cacheTime.get(method));
        }
        if ("ilisten.getAudioList".equals(method)) {
            // getAudioList is looked up by "method_listtype". An empty list type falls back to the
            // bare method name, which has no table entry and so gives 0.
            String listtype = params.get("listtype");
            listtype = StringUtils.cleanNull(listtype);
            if (StringUtils.isEmpty(listtype))
                return Long2long(cacheTime.get(method));
            String method_type = method + "_" + listtype;
            if ("update".equals(listtype)) {
                String catfilter = params.get("catfilter");
                catfilter =  StringUtils.cleanNull(catfilter);
                if (StringUtils.isEmpty(catfilter))
                    return Long2long(cacheTime.get(method_type));
                else {
                    // An "update" list with a category filter adds "_cate". Filter "14092" adds
                    // its own suffix and maps to CACHE_DURATION_FEE; any other filter shares the
                    // "_update_cate" entry.
                    method_type = method_type + "_cate";
                    if ("14092".equals(catfilter)) {
                        method_type = method_type + "_" + catfilter;
                        return Long2long(cacheTime.get(method_type));
                    } else {
                        return Long2long(cacheTime.get(method_type));
                    }
                }
            } else
                return Long2long(cacheTime.get(method_type));
        }
        return Long2long(cacheTime.get(method));
    }

    @Override
    public boolean saveCache(String method, Map<String, String> params,
                             String data) {
        boolean save = false;
        // Nothing is written for requests with no positive duration, and false is returned.
        long d = getCacheDuration(method, params);
        if (d <= 0)
            return save;
        String key = getCacheKey(method, params);
        File file = new File(Constant.CACHEDIR_DATA + key);
        // The final false argument, with the file written in full each time, leaves one response
        // per key.
        save = FileUtil.writeFileSdcard(file.getAbsolutePath(), data, false);
        return save;
    }

    /**
     * byte保存缓存
     */
    @Override
    public boolean saveByteCache(String method, Map<String, String> params,
                                 byte[] data) {
        boolean save = false;
        // Byte version of saveCache with the same duration rule.
        long d = getCacheDuration(method, params);
        if (d <= 0)
            return save;
        String key = getCacheKey(method, params);
        File file = new File(Constant.CACHEDIR_DATA + key);
        save = FileUtils.writeBytesToFile(file.getAbsolutePath(), data);
        return save;
    }

}
