/*
 * Registers one provider route, path "/comment/router" in group "__module__comment", resolving to
 * CommentRouterLoader when ARouter loads this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.seldatra.ilisten.comment.service.CommentRouterLoader;

import java.util.Map;

public class ARouter$$Group$$__MODULE__comment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null means no parameter types are declared for this route; a second put with the same path
    // would replace this entry.
    atlas.put("/comment/router", RouteMeta.build(RouteType.PROVIDER, CommentRouterLoader.class, "/comment/router", "__module__comment", null, 41, -2147483648));
  }
}
