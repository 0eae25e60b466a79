/*
 * Pull-to-refresh header, based on the SmartRefresh InternalAbstract class, that stacks two Lottie
 * views at its bottom: a pull view whose frame follows the drag and a looping release view. The
 * override i switches between them as the drag percent crosses 1. The override a sets or clears
 * the refreshing flag from the new state, and i ignores drags while that flag is set.
 */
package com.seldatra.ilisten.base.header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.common.util.DensityUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import g.n.a.a.c.f;
import g.n.a.a.c.i;
import g.n.a.a.d.b;
import g.n.a.a.d.c;

@SuppressLint("RestrictedApi")
public class LottieHeader extends InternalAbstract implements f {
    public LottieAnimationView releaseAnimView;
    public LottieAnimationView pullAnimView;

    /**
     * Starting true makes the first drag below percent 1 take the switch branch, which shows the
     * pull view and clears the flag.
     */
    public boolean showingRelease = true;

    public boolean refreshing = false;

    public LottieHeader(Context context) {
        this(context, null, 0);
    }

    public LottieHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mSpinnerStyle = c.e;

        // The header is 40 dp tall, while each animation view is 80 dp and bottom-aligned within
        // it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(40)));
        releaseAnimView = createAnimView(getContext());
        releaseAnimView.setAnimation("refresh/animate_release_to_refresh.json");
        // Only the release view loops; the pull view is positioned frame by frame through
        // setProgress.
        releaseAnimView.setRepeatCount(LottieDrawable.INFINITE);

        pullAnimView = createAnimView(getContext());
        pullAnimView.setAnimation("refresh/animate_pull_to_refresh.json");

        pullAnimView.setVisibility(VISIBLE);
        releaseAnimView.setVisibility(GONE);
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
    }

    @Override
    public void a(
            @NonNull i refreshLayout,
            @NonNull b oldState,
            @NonNull b newState) {
        super.a(refreshLayout, oldState, newState);
        // RefreshFinish clears the flag and Refreshing sets it; other states leave it unchanged.
        if (newState == b.RefreshFinish) {
            refreshing = false;
            releaseAnimView.a();
        } else if (newState == b.Refreshing) {
            refreshing = true;
        }
    }

    @Override
    public void i(
            boolean isDragging, float percent,
            int offset, int headerHeight, int maxDragHeight) {

        if (isDragging && !refreshing) {
            // The switch to the release view happens once, guarded by showingRelease; at exactly
            // percent 1 neither branch runs and the current view stays.
            if (percent > 1 && !showingRelease) {
                releaseAnimView.f();
                releaseAnimView.setVisibility(VISIBLE);
                pullAnimView.setVisibility(GONE);
                showingRelease = true;
            } else if (percent < 1) {
                if (showingRelease) {
                    releaseAnimView.a();
                    pullAnimView.setVisibility(VISIBLE);
                    releaseAnimView.setVisibility(GONE);
                    showingRelease = false;
                }
                // Progress tracks the drag directly: percent 0.4 shows the pull animation 40
                // percent of the way through.
                pullAnimView.setProgress(percent);
            }
        }
    }

    @NonNull
    public final LottieAnimationView createAnimView(Context context) {
        LottieAnimationView animView = new LottieAnimationView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dp2px(80));
        // Both views take this same centred, bottom-aligned position, so visibility alone decides
        // which one shows.
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        animView.setLayoutParams(params);
        animView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        animView.f();
        addView(animView);
        return animView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseAnimView.a();
    }
}
