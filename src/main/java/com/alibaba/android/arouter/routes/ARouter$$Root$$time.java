/*
 * Adds two entries to the router's group table, "__MODULE__time" and "time", each mapped to its
 * own group class; the keys are distinct, so neither overwrites the other.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$time implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("__MODULE__time", ARouter$$Group$$__MODULE__time.class);
    routes.put("time", ARouter$$Group$$time.class);
  }
}
