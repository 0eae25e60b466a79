/*
 * Stand-in for the shrunk JSON Web Token library the app was built with (its token builder, under
 * the shrunk name the code uses); no registry serves it under these names. Only the members the
 * app calls: a_4 holds the payload claims, b adds a claim, a signs and returns the compact token.
 */
package g.g.a.a;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class b {
    public final Map<String, Object> a_4 = new LinkedHashMap<>();

    /** Adds a claim; a null value removes it. */
    public b b(String name, Object value) {
        if (value == null) {
            a_4.remove(name);
        } else {
            a_4.put(name, value);
        }
        return this;
    }

    public String a(g.g.a.c.b algorithm) {
        Gson gson = new Gson();
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("alg", algorithm.name);
        header.put("typ", "JWT");
        String content = encode(gson.toJson(header).getBytes(StandardCharsets.UTF_8)) + "."
                + encode(gson.toJson(a_4).getBytes(StandardCharsets.UTF_8));
        return content + "." + encode(algorithm.sign(content.getBytes(StandardCharsets.UTF_8)));
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
