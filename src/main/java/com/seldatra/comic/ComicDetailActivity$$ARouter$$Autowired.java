/*
 * Fills the comicId field of a ComicDetailActivity from its launching intent when the router
 * injects it; the router's SerializationService is looked up on every inject call.
 */
package com.seldatra.comic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ComicDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService =  ARouter.getInstance().navigation(SerializationService.class);ComicDetailActivity substitute = (ComicDetailActivity)target;
    // With no extras bundle, or no "comic_id" key in it, the field keeps its current value.
    substitute.comicId = substitute.getIntent().getExtras() == null ? substitute.comicId : substitute.getIntent().getExtras().getString("comic_id", substitute.comicId);
  }
}
