/*
 * Sets up app-wide services at start-up: the stats agent, a cache directory, removal of old cached
 * images and API responses, and the image loader. initHttpTools builds the HttpTools client with
 * fixed request headers, a key derived from a raw resource, and ApiCacheUtil as its response
 * cache.
 */
package com.evmeria.android.utils;

import android.app.Application;
import android.os.Build;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.mobile.DeviceInfoManager;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.util.ImageLoaderUtils;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class AppInitUtil {

    public void init(Application context) {
        AppAgent.init(context);
        LogUtils.LOG = false;
        // Runs first so the cache root exists before the caches are cleaned and the image loader
        // is given its directory.
        check();
        FileUtil.removeCache(Constant.CACHEDIR_IMG);// 清图片
        // Creating the instance also loads ApiCacheUtil's saved settings. The cleanup itself runs
        // on its own thread.
        new ApiCacheUtil().cleanCache();// 清api缓存
        ImageLoaderUtils.initImageLoader(context
                        .getApplicationContext(),
                ImageLoaderUtils.getDisplayImageOptions(true,
                        R.drawable.poster_def, R.drawable.poster_def,
                        R.drawable.poster_def, -1, -1), new File(
                        Constant.CACHEDIR_IMG), new ImgFileNameGenerator(), false);
    }

    public HttpTools initHttpTools(Application context){
        HashMap<String, String> headers = new HashMap<>();
        headers.put("caller", "3007");
        headers.put("format", "json");
        headers.put("ver", "1.0");
        headers.put("prd_ver", Constant.PRD_VERSION);
        headers.put("mode", Build.MODEL);
        String device_id = DeviceInfoManager.getDeviceId(context);
        headers.put("device_id", device_id);

        StringBuffer buff = new StringBuffer();
        // The seed resource's lines are joined with no separator, so line breaks play no part in
        // what SkeyUtil.getSkey receives.
        String seed = FileUtil.readFileContent(context.getResources().openRawResource(R.raw.seed_3007));
        String[] s = seed.split("\n");
        for (String string : s) {
            buff.append(string);
        }
        String getSkey = SkeyUtil.getSkey(buff.toString());
        // The token callback always returns null, and an invalidated token is ignored.
        HttpTools.HttpToolsHandler httpToolsHandler = new HttpTools.HttpToolsHandler() {
            @Override
            public String getToken() {
                return null;
            }

            @Override
            public void tokenInvalidate() {

            }
        };

        return new HttpTools(MyApplication.API_POST, MyApplication.API_GET, headers,
                context.getResources().getStringArray(R.array.api_asyn_arr), context
                .getResources().getStringArray(R.array.api_httpget_arr), getSkey,
                httpToolsHandler, new ApiCacheUtil(), context);
    }

    private void check(){
        File file = new File(Constant.CACHEDIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        // An IOException is printed and any other exception is ignored, so a failed chmod does not
        // stop start-up.
        String chmod = "chmod 777 " + file.getAbsolutePath();
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(chmod);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }

}
