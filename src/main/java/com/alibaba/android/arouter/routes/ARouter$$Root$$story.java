package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$story implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The module's groups; the keys are distinct, so none overwrites another here.
    routes.put("__MODULE__story", ARouter$$Group$$__MODULE__story.class);
    routes.put("content", ARouter$$Group$$content.class);
    routes.put("story", ARouter$$Group$$story.class);
  }
}
