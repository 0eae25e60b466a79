/*
 * Checks how HttpRequest builds its URL and how its two interceptors fill headers and tokens.
 * setUp initialises AppInfo with caller "5004" and app id "7", which later reappear as headers.
 * tearDown removes the base-URL setting so that no later test inherits it. The payload helper
 * checks a JWT's HMAC-SHA256 signature against the app's API key and returns the decoded claims.
 * The JWT test runs the interceptor that setConfig installs; the UUID test calls
 * UserInfoProvider.intercept directly.
 */
package com.seldatra.ilisten.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import app.AppInfo;
import app.account.AccountInfo;
import app.common.AppConstants;
import app.common.util.PreferenceStore;
import app.hd.startup.AppInfoProvider;
import app.hd.startup.UserInfoProvider;
import app.network.request.HttpRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HttpClient2's requests: the base URL comes from the setting, and the JWT and UUID interceptors
 * that MainLifecycle installs sign them.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpAuthTest {

    @Before
    public void setUp() {
        AppInfo.INSTANCE.init(RuntimeEnvironment.getApplication(), "5004", "7", "aps_android");
    }

    @After
    public void tearDown() {
        // The setting lives in the shared default store, so leaving it would redirect the requests
        // of every test that follows.
        PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING);
    }

    private static JSONObject payload(String jwt) throws Exception {
        String[] parts = jwt.split("\\.");
        // A compact JWT is header, payload and signature joined by dots, so anything other than
        // three parts fails here.
        assertEquals(3, parts.length);
        // The signature is HMAC-SHA256 over header.payload with the app's key.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(AppConstants.INSTANCE.getApiKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] sig = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
        // JWTs use base64url without padding; NO_WRAP keeps the encoder from adding line breaks
        // that would spoil the comparison.
        assertEquals(Base64.encodeToString(sig, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), parts[2]);
        return new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
    }

    @Test
    public void baseUrlComesFromTheSetting() {
        assertEquals("https://api.example/inner4/ad", new HttpRequest("https://api.example", "inner4/ad").url);
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:8080/");
        // Once set, the stored base replaces the given one; its trailing slash means no extra
        // slash is added.
        assertEquals("http://127.0.0.1:8080/inner4/ad", new HttpRequest("https://api.example", "inner4/ad").url);
    }

    @Test
    public void jwtInterceptorSignsWithTheAppKeyAndSendsParamsAsJson() throws Exception {
        HttpRequest request = new HttpRequest("https://open.example", "inside/api/v1/inner/preload").addParam("a", "1");
        request.headers.put("Seldatra-Channel", "given");
        // Passing the provider installs the interceptor that the next line runs; intercept must
        // return true.
        request.setConfig(new AppInfoProvider());
        assertTrue(request.interceptor.intercept(request));

        // A header that was already set before interception is kept, not overwritten.
        assertEquals("given", request.headers.get("Seldatra-Channel"));
        assertEquals("5004", request.headers.get("Seldatra-Caller"));
        assertEquals("7", request.headers.get("Seldatra-App-Id"));
        // The child's age as the settings source (AccountInfo, set by the start) gives it.
        assertEquals(String.valueOf(AccountInfo.INSTANCE.getMode()), request.headers.get("Seldatra-Age"));
        // No signed-in user: the token is the app key, a JWT with subject "sampleco".
        assertEquals("sampleco", payload(request.headers.get("Authorization")).getString("sub"));
        // Parameters added with addParam travel as a JSON body, so "a" becomes the JSON field "a".
        assertEquals("1", new JSONObject(request.content).getString("a"));
        assertEquals("application/json;charset=utf-8", request.contentType);
    }

    @Test
    public void uuidInterceptorSendsABearerTokenForThisDevice() throws Exception {
        HttpRequest request = new HttpRequest("https://api.service.example", "inner4/ad");
        new UserInfoProvider().intercept(request);

        String auth = request.headers.get("Authorization");
        assertTrue(auth.startsWith("Bearer "));
        JSONObject claims = payload(auth.substring("Bearer ".length()));
        // The token names this device through the "did" claim and carries "v" = "a@1"; without a
        // signed-in user there is no "ut" claim.
        assertEquals(AppInfo.INSTANCE.getDeviceId(), claims.getString("did"));
        assertEquals("a@1", claims.getString("v"));
        assertFalse(claims.has("ut"));
        // The caller id from setUp is also sent in the gRPC metadata header.
        assertEquals("5004", request.headers.get("Grpc-Metadata-Igo-Caller"));
    }
}
