/*
 * Sets SearchActivity.searchKey from the intent extra named "key", not "searchKey", so callers
 * must use that name. When there are no extras or no such key, the field keeps the value it
 * already had.
 */
package com.seldatra.ilisten.story.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    substitute.searchKey = substitute.getIntent().getExtras() == null ? substitute.searchKey : substitute.getIntent().getExtras().getString("key", substitute.searchKey);
  }
}
