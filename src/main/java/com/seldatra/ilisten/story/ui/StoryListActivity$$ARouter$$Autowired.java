/*
 * Fills StoryListActivity.schemeUri from the "schemeUri" string extra of the launching intent.
 * With no extras bundle or no such key, the field keeps its current value, so a default set in the
 * activity survives.
 */
package com.seldatra.ilisten.story.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StoryListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StoryListActivity substitute = (StoryListActivity)target;
    substitute.schemeUri = substitute.getIntent().getExtras() == null ? substitute.schemeUri : substitute.getIntent().getExtras().getString("schemeUri", substitute.schemeUri);
  }
}
