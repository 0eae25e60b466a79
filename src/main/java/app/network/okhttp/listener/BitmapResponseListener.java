/*
 * Parses image downloads: rejects a non-2xx or bodiless response, decodes the body stream and
 * wraps the Bitmap as the result's data.
 */
package app.network.okhttp.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seldatra.android.network.ResponseResult;

import java.io.IOException;

import app.network.callback.BitmapCallback;
import okhttp3.Response;

/**
 * Decodes the body of a download into a Bitmap.
 */
public class BitmapResponseListener extends ResponseListener<Bitmap> {
    public BitmapResponseListener(BitmapCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseResult<Bitmap> parse(Response response) throws Exception {
        // Throwing makes ResponseListener.onResponse send the error to onFailure instead of the
        // callback's success path.
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code());
        }
        // Decoded at full size, with no sampling options.
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        // BitmapFactory returns null when the bytes aren't a decodable image.
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        ResponseResult<Bitmap> result = new ResponseResult<>();
        result.data = bitmap;
        return result;
    }
}
