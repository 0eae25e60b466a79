/*
 * Fills a NewestListFragment's contentKind from the fragment's "content_kind" argument; the field
 * keeps its current value when the fragment has no arguments or they lack that key.
 */
package com.seldatra.ilisten.story.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewestListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException unless target is a NewestListFragment.
    NewestListFragment substitute = (NewestListFragment)target;
    substitute.contentKind = substitute.getArguments() == null ? substitute.contentKind : substitute.getArguments().getString("content_kind", substitute.contentKind);
  }
}
