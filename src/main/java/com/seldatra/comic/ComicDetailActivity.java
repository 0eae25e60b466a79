/*
 * Reads a routed comic id and opens the prepare-play dialog for it, or shows a toast and closes
 * when the id is missing. Both dialog callbacks finish the activity, so it lives only as long as
 * the dialog.
 */
package com.seldatra.comic;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldatra.android.SchemeHost;
import com.seldatra.android.common.util.ToastUtil;
import com.seldatra.ilisten.base.BaseActivity;

@Route(path = "/comic/info")
public final class ComicDetailActivity extends BaseActivity implements SchemeHost, ComicPreparePlayDialog.PrepareListener {
    @Autowired(name = "comic_id")
    public String comicId;

    @Override
    public void onDismissed() {
        finish();
    }

    @Override
    public void onPrepared() {
        finish();
    }

    public final void showPlayDialog(String comicId) {
        ComicPreparePlayDialog.Companion.newInstance(comicId, null)
                .showIn(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations drops the transition when the activity closes.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate and come before the read below, because injection fills
        // comicId from the intent.
        ARouter.getInstance().inject(this);

        String comicId = this.comicId;
        // An empty id counts as missing: "" turns into null and takes the toast-and-finish branch.
        if (comicId == null || comicId.length() <= 0) {
            comicId = null;
        }

        if (comicId != null) {
            showPlayDialog(comicId);
        } else {
            ToastUtil.show(this, com.seldatra.ilisten.base.R.string.cmm_wrong_param);
            finish();
        }
    }
}
