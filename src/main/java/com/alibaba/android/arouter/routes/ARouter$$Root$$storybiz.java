/*
 * Adds one entry to the router's group table, mapping the group key "stybiz" to the class
 * ARouter$$Group$$stybiz.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$storybiz implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("stybiz", ARouter$$Group$$stybiz.class);
  }
}
