/*
 * Sends the account and child-profile requests used by the login screens: uploading a child's
 * avatar and profile, sending a registration SMS, registering by email, exchanging a token for the
 * member's basic info, and signing in through a third-party account. The POST helpers first
 * rebuild the shared common-parameter map, merge the caller's parameters over it, then sign and
 * Base64-encode the result in getSendParamsStr before posting it with the shared client. The
 * avatar upload runs two blocking requests on its own thread. Third-party login chains
 * authorization, then user-info retrieval, then the server login. Each request reports its outcome
 * through a small callback interface.
 */
package com.evmeria.android.ilisten.login.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.mobile.DeviceInfoManager;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.net.SignUtil;
import com.evmeria.android.common.store.CommonStoreSpUtil;
import android.util.Base64;
import com.evmeria.android.common.util.FileUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.http.AsyncHttpClient;
import com.evmeria.android.http.AsyncHttpResponseHandler;
import com.evmeria.android.http.GetNetDataResponseHandler;
import com.evmeria.android.http.netdata.NetDataTool;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.login.Login;
import com.evmeria.android.utils.ImgFileNameGenerator;
import com.evmeria.android.utils.SkeyUtil;
import com.evmeria.android.utils.UserInfoPreferenceUtil;
import com.umeng.socialize.bean.f;
import com.umeng.socialize.c.a_2;
import com.umeng.socialize.c.d;
import com.umeng.socialize.c.e;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.b_2;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.q;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * Holds only static members, so the common-parameter map and the HTTP client below are shared by
 * every request this class sends.
 */
public class UserKidNetTool {



    /** 默认接口公共参数Map集合 */
    private static HashMap<String, String> commonPramas;
    /** 普遍使用的接口客户端 */
    private static final AsyncHttpClient netDataClient = new AsyncHttpClient();

    /**
     * Method names listed here are signed without token, device_id and mode and without a
     * timestamp. Because only the signed map is sent, those keys are also left out of the request
     * body.
     */
    private static ArrayList<String> httpGetApiArr = new ArrayList<String>();

    /**
     * Preference key read by the POST helpers to override the endpoint URL. DEFAULT_API_POST is
     * used when the preference is unset.
     */
    public static final String KEY_API_POST = "api_post";
    public static final String DEFAULT_API_POST = MyApplication.API_POST;
    public static final String KEY_API_GET = "api_get";
    public static final String DEFAULT_API_GET = MyApplication.API_GET;

    /**
     * Content type passed with every POST body built here, even though the body is Base64 text.
     */
    public static final String CONTENT_TYPE = "text/xml";

   /** 公共返回状态码：成功  */
    public static final String COMMON_RETCODE_SUCCESS = "success";
    /** 公共返回码：token为空*/
    public static final String COMMON_TOKEN_EMPTY = "token_empty";
    /** 公共返回状态码：网络异常  */
    public static final String COMMON_RETCODE_NET = "net_failure";
    /** 公共返回状态码：retcode为null  */
    public static final String COMMON_RETCODE_NULL = "retcode_null";
    /** 公共返回状态码前缀  */
    public static final String COMMON_RETCODE_PRE = "retcode_";


    public static final String KEY_COMMONPRAMAS_CALLER = "caller";
    public static final String KEY_COMMONPRAMAS_FORMAT = "format";
    public static final String KEY_COMMONPRAMAS_VER = "ver";
    public static final String KEY_COMMONPRAMAS_PRD_VER = "prd_ver";
    public static final String KEY_COMMONPRAMAS_MODE = "mode";
    public static final String KEY_COMMONPRAMAS_DEVICE_ID = "device_id";



    /**  公共返回Key：返回码 */
    public final static String COMMON_RETURN_PARAMS_RETCODE = "retcode";
    /**  公共返回code码：正常返回*/
    public final static String COMMON_RETURN_PARAMS_RETCODE_OK_VALUE = "0";
    /** 公共返回Key：消息 */
    public final static String COMMON_RETURN_PARAMS_MESSAGE = "message";


    /**
     * 登录方式
     */
    public static final String LOGIN_SELDATRA = "seldatra";//宝贝说账户注册
    public static final String LOGIN_QQ = "qq";//QQ登录
    public static final String LOGIN_QQ_CONNECT = "qq_connect";//QQ互联登录
    public static final String LOGIN_SINA = "sina";//新浪登录
    public static final String LOGIN_WEB = "web";//web登录


    /**
     * 注册登录发送短信接口
     */
    public static final String METHOD_SENDREGISTER_SMS = "aps.sendMobileVerifyCode";
    public static final String DADDY_LOGIN_RETCODE = "daddy_login_retcode";
    //参数key
    public final static String KEY_MOBILE_REG_EXIST = "message_code";

    public static final String DADDYREG_SENDSMS_RETCODE = "daddyreg_sendsms_retcode";
    //参数value
    public final static String VALUE_MOBILE_REG_EXIST = "phonenumber_exist";
    public static final String DADDYREG_SENDSMS_RETCODE_MOBILE_REG_EXIST = "mobile_reg_exist";


    /**
     * 邮箱注册接口
     */
    public static final String REGISTER_BYEMAIL_RETCODE = "register_byemail_retcode";
    public static final String REGISTER_BYEMAIL_RETCODE_RETVALUE_PRE = "retvalue_";
    /** 注册登录成功返回的login_token为空*/
    public static final String REGISTER_BYEMAIL_RETCODE_LOGINTOKEN_EMPTY = "logintoken_empty";

    /**
     * 获取用户信息接口
     */
    public static final String METHOD_GETMEMBERBASICINFO = "aps.getMemberBasicInfo";
    public static final String KEY_GETMEMBERBASICINFO_NEED = "need";
    /**
     * Comma-separated list of sections requested by getMemberBasicInfo.
     */
    public static final String VALUE_GETMEMBERBASICINFO_NEED = "upload_avatar_url,account,baby,uc";
    public static final String KEY_GETMEMBERBASICINFO_TOKEN = "token";


    /**
     * 用token来换用户id接口
     */
    public static final String RETURN_DADDYACCOUNT_USERLOGIN_TOKEN = "token";
    /**
     * getMemberBasicInfo treats the presence of this key in the response as proof that the token
     * was valid.
     */
    public static final String RETURN_GETMEMBERBASICINFO_USER_ID = "user_id";


    /**
     * 第三方登录接口
     */
    public static final String METHOD_OTHERACCOUNT_USERLOGIN = "aps.snsLogin";
    public static final String DADDY_OTHER_LOGIN_RETCODE = "daddy_other_login_retcode";
    public static final String KEY_OTHERACCOUNT_USERLOGIN_NICKNAME = "nickname";
    public static final String KEY_OTHERACCOUNT_USERLOGIN_OPENID = "openid";
    public static final String KEY_OTHERACCOUNT_USERLOGIN_CONUID = "conuid";
    public static final String KEY_OTHERACCOUNT_USERLOGIN_ACCESS_TOKEN = "access_token";
    public static final String KEY_OTHERACCOUNT_USERLOGIN_HEADER_URL = "header_url";
    public static final String KEY_OTHERACCOUNT_USERLOGIN_SNSTYPE = "snstype";



    public static final String APPAGENT_EVENT_MSG_OTHER_GET_OAUTHINFO = "other_get_oauthinfo";
    public static final String APPAGENT_EVENT_TAG_OTHER_GET_OAUTHINFO_SUCCESS = "success";
    public static final String APPAGENT_EVENT_MSG_DADDY_OTHER_LOGIN = "daddy_other_login";
    public static final String APPAGENT_EVENT_TAG_DADDY_OTHER_LOGIN_SUCCESS = "success";

    public static final String APPAGENT_EVENT_MSG_OTHER_LOGIN = "other_login";
    public static final String APPAGENT_EVENT_TAG_OTHER_LOGIN_SUCCESS = "success";



    /**
     * 宝贝头像上传
     * @param context
     * @param kidId
     * @param babyHeadImageUrl
     * @param callback
     */
    public static void uploadBabyHead(Activity context, final String kidId, final String babyHeadImageUrl, final IUploadBabyHead callback) {
        // A one-element array lets the Runnable below store the parsed response in a local that
        // was captured as final.
        final Response[] response = new Response[1];
        final TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("kid_id", kidId);
        // The stored user token is sent, or an empty string when none is stored.
        params.put("token", UserInfoPreferenceUtil.getValue("user_token", ""));
        // Read here, before the thread starts, and then handed to the second upload step.
        final String uid = UserInfoPreferenceUtil.getValue("user_id", "");
        // Both network steps are blocking, so they run on this worker thread. Every callback
        // method is therefore invoked off the main thread, and a UI callback must post back to it
        // itself.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // First step: ask the server for an upload URL for this child. The returned
                // upload_kid_avatar_url is where the image file is sent next.
                response[0] = MyApplication.getInstances().getHttpTools().requestToParse("aps.uploadKidAvatar", params);
         // Proceeds only on NORMAL status with data, retcode "0" and a non-null
         // upload_kid_avatar_url. Any other outcome reports onFailure or onError.
         if (response[0].status == ResponseState.NORMAL && response[0].isHasData()){
             if(response[0].getMap().containKey("retcode")&&"0".equals(response[0].getMap().getStr("retcode"))&&response[0].getMap().getStr("upload_kid_avatar_url")!=null){
                 String kid_avatar_url=response[0].getMap().getStr("upload_kid_avatar_url");
                 // Second step, still on the same worker thread: send the local image file to the
                 // URL just received.
                 threadUploadBabyHeadImg(uid, kid_avatar_url,kidId,babyHeadImageUrl, callback);
             }else {
                 callback.onFailure(response[0].getMap().getStr("message"));
             }
        }else {
             callback.onError();
        }

            }

        }).start();

    }

    /**
     * Maps a remote avatar URL to its cached file name with the same generator used for image
     * caching, then removes that file from the image cache directory. A missing file simply makes
     * delete return false.
     */
    private static void deleteHeadImg(String poster) {
        // 删除缓存的头像文件
        String imgfilename = new ImgFileNameGenerator().generate(poster);
        File file = new File(Constant.CACHEDIR_IMG + imgfilename);
        file.delete();

    }
    /**
     * Sends the image at the local path babyHeadImageUrl to kid_avatar_url, with uid and kid as
     * extra form fields. On success it replaces the cached avatar record. Only
     * NullPointerException is caught here, and it is reported as onError.
     */
    private static void threadUploadBabyHeadImg(String uid,String kid_avatar_url,String kidId, String babyHeadImageUrl,IUploadBabyHead callback) {
        Map<String, String> customParams = new HashMap<String, String>();
            customParams.put("uid", uid);
            customParams.put("kid", kidId);
        try {
            Response response = MyApplication.getInstances().getHttpTools().sendFile2(customParams, new File(babyHeadImageUrl), kid_avatar_url);
            // On a successful response the "middle" size from the returned "avatar" bean becomes
            // the new avatar URL. bigface stays empty when the avatar bean or that field is
            // absent.
            if(response.success()){
                BaseBean resopnseInfo=null;
                String bigface = "";
            if(response.getMap()!=null&&response.getMap().get("avatar")!=null){
                resopnseInfo=(BaseBean)response.getMap().get("avatar");
                if(resopnseInfo!=null){
                    bigface=resopnseInfo.getStr("middle");
                }
            }
                // The old cached image file is deleted before the preference is overwritten,
                // because afterwards its URL is no longer known. When bigface is empty, the stored
                // URL and the cache are left untouched, but onSuccess is still reported.
                if(!StringUtils.isEmpty(bigface)){
                    String fromNetUrl = UserInfoPreferenceUtil.getValue("kid_head_from_net", "");
                    if(!TextUtils.isEmpty(fromNetUrl)){
                        UserKidNetTool.deleteHeadImg(fromNetUrl);
                    }
                    UserInfoPreferenceUtil.setValue("kid_head_from_net", bigface);
                }

                callback.onSuccess();
            }else {
                    // On failure the server message is passed on. If the response carries no map,
                    // the resulting NullPointerException is caught below and turns into onError.
                    callback.onFailure(response.getMap().getStr("message"));
            }
        } catch (NullPointerException e) {
            callback.onError();
            e.printStackTrace();
        }


    }


    /**
     * 重置默认公共接口参数
     */
    public static void resetCommonPramas(Application application) {
        // A new map is built on every call and then swapped into the static field in one
        // assignment, so callers that already copied the previous map are not affected. The device
        // model and device id are re-read each time.
        HashMap<String, String> pramas = new HashMap<String, String>();
        pramas.put(UserKidNetTool.KEY_COMMONPRAMAS_CALLER, "3007");
        pramas.put(UserKidNetTool.KEY_COMMONPRAMAS_FORMAT, "json");
        pramas.put(UserKidNetTool.KEY_COMMONPRAMAS_VER, "1.0");
        pramas.put(UserKidNetTool.KEY_COMMONPRAMAS_PRD_VER, Constant.PRD_VERSION);
        pramas.put(UserKidNetTool.KEY_COMMONPRAMAS_MODE, android.os.Build.MODEL);
        pramas.put(UserKidNetTool.KEY_COMMONPRAMAS_DEVICE_ID, DeviceInfoManager.getDeviceId(application));
        commonPramas = pramas;
    }

    /**
     * 把参数对像加上签名后转换为JSON，再Base64编码返回
     * @param mapUrlParms Map<String, String> 参数对像
     * @param methodName String method 对应的方法
     * @return Base64编码后的参数JSON
     */
    private static String getSendParamsStr(Map<String, String> mapUrlParms ,String methodName){
        // Copying into a TreeMap keeps the keys in sorted order for the signature and leaves the
        // caller's map unchanged. The internal "_method" key is dropped and replaced by "method".
        TreeMap<String, String> signMap = new TreeMap<String, String>(mapUrlParms);
        signMap.remove("_method");
        signMap.put("method", methodName);
        // Example: for a name not in httpGetApiArr, {caller, device_id, format, mode, prd_ver,
        // token, ver} becomes those keys plus method and a millisecond timestamp. For a listed
        // name, token, device_id and mode are removed and no timestamp is added.
        if(httpGetApiArr.contains(methodName)){
            // 不用token、device_id和mode作签名
            signMap.remove("token");
            signMap.remove("device_id");
            signMap.remove("mode");
        }else {
            signMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        }
        // The signing key is rebuilt from the raw seed resource on each call. "sign" is added only
        // after the signature is computed, so the signature never covers itself.
        String signature = SignUtil.getSignature(signMap, UserKidNetTool.getSkey(MyApplication.getInstances()));
        signMap.put("sign", signature);
        JSONObject json = new JSONObject(signMap);
        String data = json.toString();
        // Base64.DEFAULT wraps its output in lines, so the encoded body can contain newline
        // characters. getBytes uses the platform default charset.
        data = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
        return data;
    }


    /**
     * 获取公共接口的加密key 算法
     *
     * @param context
     * @return
     */
    public static String getSkey(Application context) {
        // Reads the raw seed resource line by line and converts each line with
        // StringUtils.bin2Char. It joins the results in order and hands the joined string to
        // SkeyUtil.getSkey, which produces the signing key.
        StringBuffer xorstr = new StringBuffer();
        String strskey = FileUtils.readFileContent(context.getResources().openRawResource(
                R.raw.seed_3007));
        String[] strskeys = strskey.split("\r\n");
        int x = strskeys.length;
        // When splitting on CRLF yields at most one piece, the file probably uses bare LF line
        // endings, so it is read again and split on LF instead. The second read is needed because
        // the first split already consumed the content string's CRLF form.
        if (x <= 1) {
            strskey = FileUtils.readFileContent(context.getResources().openRawResource(
                    R.raw.seed_3007));
            strskeys = strskey.split("\n");
        }
        for (String skey : strskeys) {
            // 原串Char
            String strChar = StringUtils.bin2Char(skey);
            xorstr.append(strChar);
        }
        String str = xorstr.toString();
        // 生成SKEY
        return SkeyUtil.getSkey(str);
    }


    /**
     * 宝贝信息上传：aps.uploadKidInfo
     * @param pramas  Map参数对像集合，无需重写添加默认参数
     * @param callback 自定义参数说明，参照注释
     */
    public static void uploadBabyInfo(String method,TreeMap<String, String> pramas, final IUploadBabyInfo callback) {
        // Must run before the merge: it refreshes commonPramas, and putAll would throw on a null
        // map if this had never been called.
        resetCommonPramas(MyApplication.getInstances());
        TreeMap<String, String> maps = new TreeMap<String, String>();
        if (pramas == null || pramas.isEmpty()) {
            maps.putAll(commonPramas);
        } else {
            // Caller parameters are applied last, so a caller key with the same name replaces the
            // common one. For example, passing ver=2.0 overrides the default 1.0.
            maps.putAll(commonPramas);
            maps.putAll(pramas);
        }

        String url = CommonStoreSpUtil.getValue(KEY_API_POST, DEFAULT_API_POST);
        // method is the API method name, such as aps.uploadKidInfo. It is signed into the body
        // rather than placed in the URL.
        ByteArrayEntity entity = new ByteArrayEntity(getSendParamsStr(maps, method).getBytes());
        netDataClient.post(MyApplication.getContext(), url, entity, CONTENT_TYPE,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        // HTTP 200 with retcode "0" gives onSuccess. Any other retcode gives
                        // onFailure with the server message. A body that is not JSON, or that
                        // lacks either key, gives onFailure with a fixed text. Any other status
                        // gives onError.
                        if (statusCode == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                String retcode = jsonObject.getString(COMMON_RETURN_PARAMS_RETCODE);
                               if("0".equals(retcode)){
                                    callback.onSuccess();
                                }else{
                                    callback.onFailure(jsonObject.getString(COMMON_RETURN_PARAMS_MESSAGE));
                                }
                            } catch (Exception e) {
                                callback.onFailure("宝贝信息上传失败");  //服务器异常处理
                                e.printStackTrace();
                            }
                        }else{
                            callback.onError();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                     // A transport failure is reported through onFailure with the fixed message,
                     // not through onError.
                     callback.onFailure("宝贝信息上传失败");
                    }

                });
    }

    /**
     * 上传宝贝信息接口回调接口
     */
    public interface IUploadBabyInfo {

        /** 上传宝贝信息 成功 */
        public void onSuccess();
        /**上传宝贝信息失败*/
        public void onFailure(String msg);

        /**
         * Called by uploadBabyInfo only when the HTTP status is not 200. The avatar upload calls
         * it when its first response is unusable or a NullPointerException occurs.
         */
        public void onError();
    }

    /**
     * 上传宝贝头像接口回调接口
     */
    public interface IUploadBabyHead {

        /** 上传宝贝头像 成功 */
        public void onSuccess();
        /**上传宝贝头像失败*/
        public void onFailure(String msg);
        /**上传宝贝头像错误*/
        public void onError();
    }


    /**
     * 注册登录之发送短信
     * @param pramas
     */
    public static void daddyRegSendsms(String method, TreeMap<String, String> pramas, final SeldaTraRegSendsms callback) {
        // Same parameter merge and signing as uploadBabyInfo. The caller usually passes
        // METHOD_SENDREGISTER_SMS as method.
        resetCommonPramas(MyApplication.getInstances());
        TreeMap<String, String> maps = new TreeMap<String, String>();
        if (pramas == null || pramas.isEmpty()) {
            maps.putAll(commonPramas);
        } else {
            maps.putAll(commonPramas);
            maps.putAll(pramas);
        }

            String url = CommonStoreSpUtil.getValue(KEY_API_POST, DEFAULT_API_POST);
            ByteArrayEntity entity = new ByteArrayEntity(getSendParamsStr(maps,method).getBytes());

            netDataClient.post(MyApplication.getContext(), url, entity,
                    CONTENT_TYPE, new AsyncHttpResponseHandler(){
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(content);
                                // 返回码
                                String retcode = jsonObject.getString(UserKidNetTool.COMMON_RETURN_PARAMS_RETCODE);
                                if(statusCode == 200) {
                                    String retcode1 = jsonObject.getString(UserKidNetTool.COMMON_RETURN_PARAMS_RETCODE);
                                    if ("0".equals(retcode1)) {
                                        String message = jsonObject.getString(UserKidNetTool.COMMON_RETURN_PARAMS_MESSAGE);
                                        // onSuccess(false) needs both retcode "0" and the message
                                        // "success". Other messages with retcode "0" produce no
                                        // callback.
                                        if ("success".equals(message)) {
                                            if(callback != null){
                                                callback.onSuccess(false);
                                            }
                                        }

                                    } else if ("-200114".equals(retcode1)) {
                                        if (callback != null) {
                                            callback.onSuccess(true);
                                        }
                                    }

                                }else {// 返回值非正常通过返回码来告诉用户
                                // For a non-200 status, the retcode read above and the message are
                                // forwarded. A missing message key throws and goes to onError
                                // instead.
                                String message = jsonObject.getString(UserKidNetTool.COMMON_RETURN_PARAMS_MESSAGE);
                                if(callback != null){
                                    callback.onFailure(retcode,message);
                                }
                            }

                            } catch(Exception e){
                                if(callback != null){
                                    callback.onError(e);
                                }
                                e.printStackTrace();
                            }
                        }

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                    if(callback != null){
                        callback.onError(error);
                    }
                }
            });
    }

    /**
     * 发送短信接口回调接口
     */
    public interface SeldaTraRegSendsms {

        /** 发送短信 成功 */
        public void onSuccess(boolean isMobileRegExist);

        /**
         * Receives the server retcode and message when the SMS request returns a status other than
         * 200.
         */
        public void onFailure(String retcode, String message);

        /**
         * Called when the request itself fails or its response cannot be read.
         */
        public void onError(Throwable error);
    }


    /**
     * 邮箱注册
     * @param pramas
     */
    public static void registerByEmail(String method, TreeMap<String, String> pramas, final IRegisterByEmail callback) {
        // Same parameter merge and signing as the other POST helpers. On success the caller
        // receives the login token.
        resetCommonPramas(MyApplication.getInstances());
        TreeMap<String, String> maps = new TreeMap<String, String>();
        if (pramas == null || pramas.isEmpty()) {
            maps.putAll(commonPramas);
        } else {
            maps.putAll(commonPramas);
            maps.putAll(pramas);
        }

            String url = CommonStoreSpUtil.getValue(KEY_API_POST, DEFAULT_API_POST);
            ByteArrayEntity entity = new ByteArrayEntity(getSendParamsStr(maps,method).getBytes());
            netDataClient.post(MyApplication.getContext(), url, entity,
                    CONTENT_TYPE, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            if(statusCode == 200) {
                            JSONObject jsonObject;
                            try {

                                jsonObject = new JSONObject(content);
                                // 返回码
                                String retcode = jsonObject.getString(UserKidNetTool.COMMON_RETURN_PARAMS_RETCODE);
                                // Success needs retcode "0", a non-empty login_token and retvalue
                                // "1". Both getString calls throw if their key is absent, which
                                // lands in the catch and reports onError.
                                if ("0".equals(retcode)) {// 判断retcode返回0时才是成功状态
                                    // 返回值
                                    String retvalue = jsonObject.getString("retvalue");
                                    String token = jsonObject.getString("login_token");
                                    // 判断login_token和返回值
                                    if (TextUtils.isEmpty(token)) {
                                        if(callback != null){
                                            callback.onFailure(retcode, null);
                                        }
                                    } else if ("1".equals(retvalue)) {
                                        if (callback != null) {
                                            callback.onSuccess(token);
                                        }
                                    } else {
                                        if(callback != null){
                                            callback.onFailure(retcode, null);
                                        }
                                    }
                                } else {
                                    // 返回值非正常通过返回码来告诉用户
                                    JSONObject jsonObject1 = new JSONObject(content);
                                    String retcode1 = jsonObject1.getString(UserKidNetTool.COMMON_RETURN_PARAMS_RETCODE);
                                    String message = jsonObject1.getString(UserKidNetTool.COMMON_RETURN_PARAMS_MESSAGE);
                                    if (callback != null) {
                                        callback.onFailure(retcode1, message);
                                    }
                                }
                            } catch (Exception e) {
                                if(callback != null){
                                    callback.onError(e);
                                }
                                e.printStackTrace();
                            }
                        }
                    }

                        // A transport failure is reported through onError with the thrown error.
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                            if(callback != null){
                                callback.onError(error);
                            }
                        }

            });
    }

    /**
     * 注册登录接口回调接口
     */
    public interface IRegisterByEmail {

        /** 注册登录 成功 */
        public void onSuccess(String token);

        /**
         * message is null when retcode was "0" but the token was empty or retvalue was not "1".
         * Otherwise it is the server message.
         */
        public void onFailure(String retcode, String message);

        /**
         * Receives a transport failure, or the exception thrown while reading the response body.
         */
        public void onError(Throwable error);
    }


    /**
     * 用token来换用户id
     *
     * @param type     登录方式
     * @param token    用户token
     * @param callback 回调
   */
    public static void getMemberBasicInfo(final String type, final String token,final IGetMemberBasicInfo callback) {
        // No request is sent when offline or when the token is empty. In both cases onFailure is
        // reported at once.
        if (!MyApplication.getInstances().isOnline(true)) {
            if(callback != null){
                callback.onFailure();
            }
        }else if(TextUtils.isEmpty(token)){
            if(callback != null){
                callback.onFailure();
            }
        } else {
            TreeMap<String, String> pramas = new TreeMap<String, String>();
            pramas.put(KEY_GETMEMBERBASICINFO_NEED, VALUE_GETMEMBERBASICINFO_NEED);
            pramas.put(KEY_GETMEMBERBASICINFO_TOKEN, token);

            // Uses NetDataTool rather than the local client, so the signing and common parameters
            // for this call come from NetDataTool, not getSendParamsStr.
            NetDataTool.getNetDataTool(MyApplication.getInstances()).post(METHOD_GETMEMBERBASICINFO, pramas, new GetNetDataResponseHandler() {
                @SuppressWarnings("unchecked")
                public void onSuccess(int statusCode, BaseBean response) {

                    if (response.containKey(RETURN_GETMEMBERBASICINFO_USER_ID)) {

                        // The token and login type are stored, and the user bean is saved, before
                        // onSuccess runs. The callback can therefore read the logged-in state from
                        // preferences.
                        UserInfoPreferenceUtil.setValue("user_token", token);
                        UserInfoPreferenceUtil.setValue("user_login_type", type);

                        Login.saveUserBean(response, true);

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }

                // A failed request is indistinguishable from the offline, empty-token and
                // missing-user_id cases: all of them call the argument-free onFailure.
                public void onFailure(Throwable error) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

            });
        }
    }

    /**
     * 用token来换用户id接口回调接口
     */
    public interface IGetMemberBasicInfo {

        /** 用token来换用户id 成功 */
        public void onSuccess();

        /**
         * Called when offline, when the token is empty, when the response lacks user_id, or when
         * the request fails.
         */
        public void onFailure();
    }


    /**
     * 第三方登录aps.snsLogin
     */
    public static void otherAcountUserLogin(final f loginPlatform, final Activity context,  final IOtherAccountUserLogin callback) {
        // Sets a sign-on handler on the social controller according to loginPlatform, then starts
        // authorization. Values other than the three compared here get no handler set.
        UMSocialService mController =com.umeng.socialize.controller.q.a("ilisten sns", b_2.SOCIAL);
        if(loginPlatform==f.QQ){
            mController.a().a(context, "http://www.app.example/");
            mController.a().d( new a_2(context));
        }else if(loginPlatform==f.SINA){
            mController.a().d( new d());
        }else if(loginPlatform==f.TENCENT){
           mController.a().d(new e());
        }
        /**获取第三方授权*/

        mController.a(context, loginPlatform, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(f platform) {
                if(callback != null){
                    callback.onStart();
                }
            }

            @Override
            public void onError(com.umeng.socialize.a.a_2 error, f platform) {
                if(callback != null){
                    callback.onError();
                }
            }

            @Override
            public void onComplete(Bundle bundle, f platform) {
                // Authorization alone does not log the user in. The platform's user info must
                // still be fetched and sent to the server.
                getOauthInfo(platform,bundle, callback);
            }

            @Override
            public void onCancel(f platform) {
                if(callback != null){
                    callback.onCancel();
                }
            }

        });
    }

    /**
     * Requests the authorized account's profile and converts it into the server login fields.
     * Nothing is called back when info is null or empty.
     */
    private static void getOauthInfo(final f oauthMedia,Bundle oauthBundle, final IOtherAccountUserLogin callback) {

        UMSocialService mController = q.a("ilisten sns", b_2.SOCIAL);
        mController.a().b(new d());
        mController.a(MyApplication.getInstances(), oauthMedia, new SocializeListeners.UMDataListener() {

            @Override
            public void onStart() {
                if(callback != null){
                    callback.onReturnStart();
                }
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                if (info != null && info.size() > 0) {
                    // String.valueOf turns an absent key into the text "null", so a missing field
                    // is sent as that string rather than being omitted.
                    final String nickName = String.valueOf(info.get("screen_name"));
                    String openId="";
                    String conuId="";
                    // For f.SINA both openid and conuid come from "uid". Other values take openid
                    // from "openid" and conuid from "uid".
                    if(oauthMedia== f.SINA){
                        openId=String.valueOf(info.get("uid"));
                        conuId=String.valueOf(info.get("uid"));
                    }else{
                        openId=String.valueOf(info.get("openid"));
                        conuId=String.valueOf(info.get("uid"));
                    }
                    final String conuid = conuId;
                    final String accessToken = String.valueOf(info.get("access_token"));
                    final String header_url = String.valueOf(info.get("profile_image_url"));
                    String snstypeV="";
                    // Maps f.SINA to "sina", f.TENCENT to "qq" and f.QQ to "qq_connect". Any other
                    // value leaves snstype as an empty string.
                    if(oauthMedia== f.SINA){
                        snstypeV=LOGIN_SINA;
                    }else if(oauthMedia== f.TENCENT){
                        snstypeV=LOGIN_QQ;
                    }else if(oauthMedia== f.QQ){
                        snstypeV=LOGIN_QQ_CONNECT;
                    }
                    final String snstype = snstypeV;

                    otherAccountUserLoginToDaddy(nickName, openId, conuid, accessToken, header_url, snstype, callback);
                }
            }

        });

    }

    /** 用第三方账号信息登录 */
    private static void otherAccountUserLoginToDaddy(final String nickName, String openId, String conuid, String accessToken, String header_url, final String snstype, final IOtherAccountUserLogin callback) {
        // Posts the account fields through NetDataTool. Success needs retcode present, retcode "0"
        // and a non-empty token.
        TreeMap<String, String> pramas = new TreeMap<String, String>();
        pramas.put(KEY_OTHERACCOUNT_USERLOGIN_NICKNAME, nickName);
        pramas.put(KEY_OTHERACCOUNT_USERLOGIN_OPENID, openId);
        pramas.put(KEY_OTHERACCOUNT_USERLOGIN_CONUID, conuid);
        pramas.put(KEY_OTHERACCOUNT_USERLOGIN_ACCESS_TOKEN, accessToken);
        pramas.put(KEY_OTHERACCOUNT_USERLOGIN_HEADER_URL, header_url);
        pramas.put(KEY_OTHERACCOUNT_USERLOGIN_SNSTYPE, snstype);
        NetDataTool.getNetDataTool(MyApplication.getInstances()).post(METHOD_OTHERACCOUNT_USERLOGIN, pramas, new GetNetDataResponseHandler() {
            public void onSuccess(int statusCode, BaseBean response) {
                if (response.containKey("retcode")) {
                    if ("0".equals(response.getStr("retcode"))) {
                        String token = response.getStr("token");
                        if (TextUtils.isEmpty(token)) {
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                        }else {
                            if (callback != null) {
                                // snstype is handed back with the token, so the caller can pass it
                                // as the login type to getMemberBasicInfo.
                                callback.onSuccess(snstype,token);
                            }
                        }
                    }else {
                        if (callback != null) {
                            callback.onFailure(null);
                        }
                    }
                }else {
                    if (callback != null) {
                        callback.onFailure(null);
                    }
                }
            }

            // Every failure path in the server login, including this transport error, calls
            // onFailure with null, so no server message reaches the caller.
            public void onFailure(Throwable error) {
                if (callback != null) {
                    callback.onFailure(null);
                }
            }

        });

    }

    /**
     * 第三方登录接口回调接口
     */
    public interface IOtherAccountUserLogin {

        /** 第三方登录 成功 */
        public void onSuccess(String snstype,String token);

        /**
         * Called when authorization starts, before any server request.
         */
        public void onStart();

        /**
         * Called when authorization reports an error. No server login is attempted afterwards.
         */
        public void onError();

        /**
         * Called when fetching the authorized account's profile starts.
         */
        public void onReturnStart();

        /**
         * Called when the user cancels authorization.
         */
        public void onCancel();

        /**
         * Called with null for every server-login failure in this class.
         */
        public void onFailure(String msg);
    }


}
