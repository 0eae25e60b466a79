/*
 * Copies four launch arguments from the intent into an H5TreatActivity's fields, each keeping its
 * current value as the default. The two strings are read from the extras bundle only when it
 * exists. The two ints use getIntExtra, which itself returns the default when there are no extras.
 */
package com.seldatra.ilisten.story.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class H5TreatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    H5TreatActivity substitute = (H5TreatActivity)target;
    substitute.audioIds = substitute.getIntent().getExtras() == null ? substitute.audioIds : substitute.getIntent().getExtras().getString("audioIds", substitute.audioIds);
    substitute.goodsId = substitute.getIntent().getExtras() == null ? substitute.goodsId : substitute.getIntent().getExtras().getString("goodsId", substitute.goodsId);
    substitute.remainingTimes = substitute.getIntent().getIntExtra("remainingTimes", substitute.remainingTimes);
    substitute.lotteryId = substitute.getIntent().getIntExtra("lotteryId", substitute.lotteryId);
  }
}
