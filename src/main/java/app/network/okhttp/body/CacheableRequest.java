/*
 * Base for requests without a body: buildRequest appends the params to the URL as a query string,
 * sets an empty cache control and copies the headers, while buildBody returns null.
 */
package app.network.okhttp.body;

import app.network.request.HttpRequest;
import app.network.okhttp.request.BaseRequest;
import app.util.CommonUtils;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class CacheableRequest<T,R extends CacheableRequest>extends BaseRequest<T, R>{
    public CacheableRequest(HttpRequest httpRequest) {
        super(httpRequest);
    }

    public Request.Builder buildRequest() {
        // 拼接url参数
        url = CommonUtils.appendParams(url, httpRequest.params);
        //创建一个Request
        Request.Builder builder = new Request.Builder();
        //设置缓存控制
        builder.cacheControl(new CacheControl.Builder().build());
        //设置 header
        return CommonUtils.addHeaders(builder, httpRequest.headers);
    }

    @Override
    public RequestBody buildBody() {
        return null;
    }
}
