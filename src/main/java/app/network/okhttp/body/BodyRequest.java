/*
 * Base for requests that send a body. buildBody chooses one of three encodings: raw string content
 * when both content and mediaType are set, a URL-encoded form when there are no file parameters,
 * or a multipart form holding both plain parameters and files. buildBodyRequest records the body
 * length as a Content-Length header and copies all headers onto a new OkHttp builder.
 */
package app.network.okhttp.body;

import app.network.HttpLog;
import app.network.request.HttpRequest;
import app.network.okhttp.request.BaseRequest;
import app.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BodyRequest extends BaseRequest {
    /**
     * 文件类型无法识别时使用该类型
     */
    public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * 请求body中的数据
     */
    public String content;

    /**
     * 请求body中的数据类型
     */
    public transient MediaType mediaType;


    public BodyRequest(HttpRequest httpRequest) {
        super(httpRequest);
    }

    /**
     * Expects the body produced by buildBody; if its length cannot be read, the error is only
     * logged and Content-Length is left as it was.
     */
    public Request.Builder buildBodyRequest(RequestBody body) {
        //新增Content-Length
        try {
            // Writes into the HttpRequest's own header map, so the header stays there after this
            // builder is made.
            this.httpRequest.headers.put("Content-Length", String.valueOf(body.contentLength()));
        } catch (IOException e) {
            HttpLog.log(e.getMessage());
        }
        return CommonUtils.addHeaders(new Request.Builder(), this.httpRequest.headers);
    }

    @Override
    public RequestBody buildBody() {
        //判断是什么类型，决定参数如何添加
        RequestBody requestBody;
        // execute sets content and mediaType together, so a request with no raw content falls
        // through to parameter encoding.
        if (this.content != null && mediaType != null) {
            //直接传入的String内容
            return RequestBody.create(mediaType, content);
        }
        //没有特殊参数的情况（给参数添加本地文件参数）
        //创建一个Body
        Map<String, List<String>> params = this.httpRequest.params;
        Map<String, List<File>> fileParams = this.httpRequest.fileParams;
        // fileParams must be non-null; an empty map selects form encoding, so params {a: [1, 2]}
        // become a=1&a=2.
        if (fileParams.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (String key : params.keySet()) {
                List<String> value = params.get(key);
                for (String item : value) {
                    builder.add(key, item);
                }
            }
            requestBody = builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            //拼接参数
            if (!params.isEmpty()) {
                for (Map.Entry<String, List<String>> item : params.entrySet()) {
                    for (String param : item.getValue()) {
                        builder.addFormDataPart(item.getKey(), param);
                    }
                }
            }
            //拼接文件参数
            for (Map.Entry<String, List<File>> item : fileParams.entrySet()) {
                for (File file : item.getValue()) {
                    String fileName = file.getName();
                    //自动识别文件类型(未找到会返回空)
                    String contentType = URLConnection.getFileNameMap().getContentTypeFor(file.getName().replace("#", ""));
                    //文件类型没找到时使用 octet-stream
                    MediaType mediaType = contentType == null ? OCTET_STREAM : MediaType.parse(contentType);
                    // FileWrapper also reads the file length here, but only its file and media
                    // type go into the part body.
                    FileWrapper fileItem = new FileWrapper(file, fileName, mediaType);
                    RequestBody requestFileBody = RequestBody.create(fileItem.mediaType, fileItem.file);
                    builder.addFormDataPart(item.getKey(), fileItem.fileName, requestFileBody);
                }
            }
            requestBody = builder.build();
        }
        return requestBody;
    }
}
