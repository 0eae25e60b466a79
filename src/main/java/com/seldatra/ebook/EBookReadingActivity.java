/*
 * Routed at "/ebook/reading". Before the web view activity is built, it fills its fields from the
 * intent, builds the ebook reader page path from them, and writes the resulting URL, with display
 * flags, back onto the same intent as extras.
 */
package com.seldatra.ebook;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldatra.android.browser.WebViewActivity;

import api.ApiPaths;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/ebook/reading")
public final class EBookReadingActivity extends WebViewActivity {
    @Autowired(name = "ebook_id")
    public String ebookId;
    @Autowired(name = "show_chp_list")
    public boolean showChapterList;

    @Override
    public void onPreCreate() {
        // This must run first, because ebookId and showChapterList are filled only here; skipping
        // it leaves them null and false.
        ARouter.getInstance().inject(this);
        Intent intent = super.getIntent();

        //电子书阅读页
        StringBuilder url = new StringBuilder("h5/ebook-reader/reader?ebk_id=").append(ebookId);
        // 打开目录
        if (showChapterList) {
            url.append("&show_menu=1");
        }
        // For example, ebookId "42" with showChapterList true gives the path
        // "h5/ebook-reader/reader?ebk_id=42&show_menu=1", which ApiPaths.Web.url turns into the
        // stored value. A null ebookId is appended as the text "null".
        intent.putExtra("url", ApiPaths.Web.url(url.toString()));

        intent.putExtra("fullscreen", 2);
        getIntent().putExtra("light_status_bar", 0);
    }
}
