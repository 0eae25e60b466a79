/*
 * ARouter injector for EBookReadingActivity. inject copies the "ebook_id" and "show_chp_list"
 * intent extras into the matching public fields, and keeps each field's current value when its
 * extra is missing.
 */
package com.seldatra.ebook;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class EBookReadingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an EBookReadingActivity, or this cast throws ClassCastException.
    EBookReadingActivity substitute = (EBookReadingActivity)target;
    // When the intent has no extras bundle, ebookId keeps its current value; otherwise getString
    // falls back to that same value.
    substitute.ebookId = substitute.getIntent().getExtras() == null ? substitute.ebookId : substitute.getIntent().getExtras().getString("ebook_id", substitute.ebookId);
    substitute.showChapterList = substitute.getIntent().getBooleanExtra("show_chp_list", substitute.showChapterList);
  }
}
