/*
 * Adds one entry to the router's group table, mapping the group key "speech" to the class
 * ARouter$$Group$$speech.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$speech implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("speech", ARouter$$Group$$speech.class);
  }
}
