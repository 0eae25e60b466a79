/*
 * Implements ImageLoader with Glide. load() finds the ImageView's host Activity, drops calls for a
 * finishing Activity or from a non-main thread, and loads a resource id, url or placeholder into
 * the view. loadBitmap() loads a url as a Bitmap and forwards the results to a BitmapTarget. Both
 * build the same base request (source-data disk cache, optional memory-cache skip, 5 s timeout,
 * placeholder, size override) and then call applyOptions, which adds a rounded-corner or circle
 * transform, a rounded placeholder thumbnail and a fade. pause() and resume() act on the request
 * manager Glide keeps for a context.
 */
package app.image.loader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;

import app.image.loader.glide.transform.CircleBorderTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;

/**
 * Glide 图片加载库
 */
public class GlideImageLoader implements ImageLoader {

    public GlideImageLoader() {
    }

    @Override
    public void resume(Context context) {
        // Restarts the requests that pause() held back in this context's request manager.
        Glide.with(context).resumeRequests();
    }

    @Override
    public void pause(Context context) {
        // Holds back this context's Glide requests until resume() is called with the same context.
        Glide.with(context).pauseRequests();
    }

    /**
     * Loads into the ImageView only on the main thread and with a live host Activity; otherwise it
     * returns without loading or clearing the view.
     */
    @Override
    public void load(ImageView target, @NonNull ImageRequest request) {
        // 处理回调
        RequestListener loadListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };

        // 获取宿主 Activity
        Context context = target.getContext();
        // Unwraps wrapper contexts, such as a theme wrapper around an Activity, until it reaches
        // an Activity or a context that is not a wrapper. A null base context also ends the loop.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        // The view's context chain must lead to an Activity; any other non-null context makes this
        // cast throw ClassCastException.
        Activity activity = (Activity) context;
        // Requests for a finishing Activity are dropped before Glide.with is called on it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // into(ImageView) has to run on the main thread, so calls from other threads return
        // silently.
        boolean isUiThread = (Looper.myLooper() == Looper.getMainLooper());
        if (!isUiThread) {
            return;
        }

        // DATA caches the retrieved source bytes on disk before decoding, so other sizes or
        // transforms can reuse them. skipMemoryCache is the inverse of useMemoryCache, and the
        // timeout is 5000 ms. A width or height of 0 or less becomes Integer.MIN_VALUE, Glide's
        // Target.SIZE_ORIGINAL. For example, size(200, 0) gives override(200, SIZE_ORIGINAL), and
        // a request with no size keeps both dimensions at the original size.
        RequestBuilder requestBuilder = Glide.with(activity).asDrawable()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(!request.useMemoryCache)
                .timeout(5000)
                .placeholder(request.placeholderId)
                .error(-1)
                .fallback(-1)
                .override(request.getWidth() > 0 ? request.getWidth() : Integer.MIN_VALUE,
                        request.getHeight() > 0 ? request.getHeight() : Integer.MIN_VALUE);
        // Adds the shape transform, the rounded placeholder thumbnail and the fade to this builder
        // before the model is chosen.
        applyOptions(activity, requestBuilder, request);

        // load
        if (request.resourceId > 0) {
            requestBuilder = requestBuilder.load(request.resourceId);
            requestBuilder.listener(loadListener);
            requestBuilder.into(target);
        } else if (request.url != null) {
            // An empty url loads the placeholder resource as the image itself instead of
            // requesting an empty model.
            if (request.url.isEmpty()) {
                requestBuilder = requestBuilder.load(request.placeholderId);
            } else {
                requestBuilder = requestBuilder.load(request.url);
            }
            requestBuilder.into(target);
        }
    }

    /**
     * Unlike load(), this skips the Activity and thread checks, starts Glide from target.context
     * and always uses req.url as the model.
     */
    @Override
    public void loadBitmap(final BitmapTarget target, @NonNull ImageRequest req) {
        RequestBuilder requestBuilder = Glide.with(target.context).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(!req.useMemoryCache)
                .timeout(5000)
                .placeholder(req.placeholderId)
                .error(-1)
                .fallback(-1)
                .override(req.getWidth() > 0 ? req.getWidth() : Integer.MIN_VALUE,
                        req.getHeight() > 0 ? req.getHeight() : Integer.MIN_VALUE);
        // target.context is also used to build the rounded placeholder thumbnail for type 20
        // requests.
        applyOptions(target.context, requestBuilder, req);

        // load
        RequestBuilder builder = requestBuilder.load(req.url);
        // onResourceReady forwards the bitmap to onBitmap; onLoadFailed and onLoadCleared forward
        // their drawable to onPlaceholder, so a waiting target goes on; onLoadStarted does nothing.
        builder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                target.onBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                target.onPlaceholder(errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
                target.onPlaceholder(drawable);
            }
        });
    }

    /**
     * Collects at most one shape transform, may attach a transformed placeholder thumbnail and a
     * fade transition to builder, and returns that same builder.
     */
    public final RequestBuilder applyOptions(Context context, RequestBuilder builder, ImageRequest req) {
        ArrayList transforms = new ArrayList<>();

        // transform function
        if (req.transform.type == 10 ||
                req.transform.type == 11 ||
                req.transform.type == 20) {
            if (req.transform.type == 20) {
                RoundedCornersTransformation.CornerType cornerType = RoundedCornersTransformation.CornerType.ALL;
                // padding holds per-corner radii in the order topLeft, topRight, bottomRight,
                // bottomLeft (see ImageRequest.Builder.radii). The branches pick a CornerType from
                // which entries are positive and equal. For example, radii(8,8,0,0) gives TOP,
                // radii(0,0,5,5) gives BOTTOM and radii(8,0,8,0) gives DIAGONAL_FROM_TOP_LEFT.
                // Combinations that match no branch, such as radii(8,4,0,0) or all zeros, keep
                // ALL.
                if (req.transform.padding[0] > 0 && req.transform.padding[0] == req.transform.padding[2] &&
                        req.transform.padding[1] > 0 && req.transform.padding[1] == req.transform.padding[3] &&
                        req.transform.padding[0] > 0 && req.transform.padding[0] == req.transform.padding[1]) {
                    // ok
                } else if (req.transform.padding[0] > 0 && req.transform.padding[1] == 0 && req.transform.padding[2] == 0 && req.transform.padding[3] == 0) {
                    cornerType = RoundedCornersTransformation.CornerType.TOP_LEFT;
                } else if (req.transform.padding[0] == 0 && req.transform.padding[1] > 0 && req.transform.padding[2] == 0 && req.transform.padding[3] == 0) {
                    cornerType = RoundedCornersTransformation.CornerType.TOP_RIGHT;
                } else if (req.transform.padding[0] == 0 && req.transform.padding[1] == 0 && req.transform.padding[2] == 0 && req.transform.padding[3] > 0) {
                    cornerType = RoundedCornersTransformation.CornerType.BOTTOM_LEFT;
                } else if (req.transform.padding[0] == 0 && req.transform.padding[1] == 0 && req.transform.padding[2] > 0 && req.transform.padding[3] == 0) {
                    cornerType = RoundedCornersTransformation.CornerType.BOTTOM_RIGHT;
                } else if (req.transform.padding[0] > 0 && req.transform.padding[0] == req.transform.padding[1] && req.transform.padding[2] == 0 && req.transform.padding[3] == 0) {
                    cornerType = RoundedCornersTransformation.CornerType.TOP;
                } else if (req.transform.padding[0] == 0 && req.transform.padding[1] == 0 && req.transform.padding[2] > 0 && req.transform.padding[2] == req.transform.padding[3]) {
                    cornerType = RoundedCornersTransformation.CornerType.BOTTOM;
                } else if (req.transform.padding[0] > 0 && req.transform.padding[0] == req.transform.padding[3] && req.transform.padding[1] == 0 && req.transform.padding[2] == 0) {
                    cornerType = RoundedCornersTransformation.CornerType.LEFT;
                } else if (req.transform.padding[1] > 0 && req.transform.padding[1] == req.transform.padding[2] && req.transform.padding[0] == 0 && req.transform.padding[3] == 0) {
                    cornerType = RoundedCornersTransformation.CornerType.RIGHT;
                } else if (req.transform.padding[1] > 0 && req.transform.padding[1] == req.transform.padding[2] && req.transform.padding[2] > 0 && req.transform.padding[2] == req.transform.padding[3] && req.transform.padding[0] == 0) {
                    cornerType = RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT;
                } else if (req.transform.padding[0] > 0 && req.transform.padding[0] == req.transform.padding[3] && req.transform.padding[2] > 0 && req.transform.padding[2] == req.transform.padding[3] && req.transform.padding[1] == 0) {
                    cornerType = RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT;
                } else if (req.transform.padding[0] > 0 && req.transform.padding[0] == req.transform.padding[1] && req.transform.padding[1] > 0 && req.transform.padding[1] == req.transform.padding[2] && req.transform.padding[3] == 0) {
                    cornerType = RoundedCornersTransformation.CornerType.OTHER_BOTTOM_LEFT;
                } else if (req.transform.padding[0] > 0 && req.transform.padding[0] == req.transform.padding[1] && req.transform.padding[0] > 0 && req.transform.padding[0] == req.transform.padding[3] && req.transform.padding[2] == 0) {
                    cornerType = RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT;
                } else if (req.transform.padding[0] > 0 && req.transform.padding[0] == req.transform.padding[2] && req.transform.padding[1] == 0 && req.transform.padding[3] == 0) {
                    cornerType = RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_LEFT;
                } else if (req.transform.padding[1] > 0 && req.transform.padding[1] == req.transform.padding[3] && req.transform.padding[0] == 0 && req.transform.padding[2] == 0) {
                    cornerType = RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_RIGHT;
                }
                // 左上角为 0 时取其余角中的最大半径
                int cornerRadius = req.transform.padding[0];
                // Example: radii(0,6,10,0) matches no branch above, so all corners are rounded
                // with radius max(6,10,0) = 10. One radius serves every chosen corner even when
                // the entries differ.
                if (cornerRadius <= 0) {
                    cornerRadius = Math.max(req.transform.padding[1], Math.max(req.transform.padding[2], req.transform.padding[3]));
                }
                // The second argument is the margin, 0 here, so corners are cut at the image edge.
                RoundedCornersTransformation trans = new RoundedCornersTransformation(cornerRadius, 0, cornerType);
                transforms.add(trans);
                // With a positive placeholderId, the placeholder is loaded as a thumbnail through
                // the same rounded transform, so it shows matching corners until the main image
                // arrives. The Builder's default of -1 skips this.
                if (req.placeholderId > 0) {
                    RequestBuilder placeholder = Glide.with(context).load(req.placeholderId)
                            .apply(new RequestOptions().transform(trans));
                    builder.thumbnail(placeholder);
                }
            } else {
                // Type 11 with a positive radius builds CircleBorderTransformation from radius and
                // color; type 10, or 11 without a positive radius, uses CircleCrop instead.
                if (req.transform.type == 11 && req.transform.radius > 0) {
                    CircleBorderTransformation trans = new CircleBorderTransformation(req.transform.radius, req.transform.color);
                    transforms.add(trans);
                } else {
                    transforms.add(new CircleCrop());
                }
            }
        }

        // fade duration
        if (req.fadeDuration > 0) {
            TransitionOptions transitionFactory = DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(req.fadeDuration).setCrossFadeEnabled(false).build());
            builder.transition(transitionFactory);
        }

        // build options
        if (transforms.size() > 0) {
            MultiTransformation multiTrans = new MultiTransformation(transforms);
            builder.transform(multiTrans);
        }

        return builder;
    }
}
