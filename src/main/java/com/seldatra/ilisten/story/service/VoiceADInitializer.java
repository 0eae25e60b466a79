package com.seldatra.ilisten.story.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldatra.android.router.ILifecycle;
import com.seldatra.ilisten.story.play.AdPlayerManager;

@Route(group = "__MODULE__story", path = "/story/ad", priority = 22)
public final class VoiceADInitializer implements ILifecycle {

    /**
     * Every onInit call registers a fresh VoiceADCallback. The empty init leaves this as the
     * only setup step.
     */
    @Override
    public final void onInit(Context context) {
        AdPlayerManager.INSTANCE.register(new VoiceADCallback(), false);
    }

    @Override
    public final void init(Context context) {}
}
