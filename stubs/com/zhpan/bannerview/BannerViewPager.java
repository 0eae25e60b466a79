/*
 * Stand-in for the zhpan BannerViewPager library (com.github.zhpanvip:bannerviewpager), which no registry
 * serves: a ViewPager2 showing the adapter's pages, with an indicator that follows the page in front, pages
 * that turn by themselves every few seconds while the given lifecycle is resumed, and the neighbour pages
 * revealed at the sides. Only the members the app calls.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout implements LifecycleEventObserver {
    private static final long INTERVAL = 3000;

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private IndicatorView indicator;
    private int pageStyle;
    private int indicatorStyle;
    private int revealLeft;
    private int revealRight;
    private int sliderNormalWidth;
    private int sliderCheckedWidth;
    private boolean turning;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                // The pages wrap from the last back to the first with a backward scroll. With 3
                // pages, page 2 goes to (2+1)%3 = 0. By default the library loops endlessly
                // forward instead.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    /**
     * The library spaces or scales the side pages by this style, but this stub only stores the
     * value and never reads it.
     */
    public BannerViewPager<T> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    /**
     * This stub only stores the style, so the indicator's shape does not follow it. The library
     * changes how the indicator is drawn by this style.
     */
    public BannerViewPager<T> setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        this.sliderNormalWidth = normalWidth;
        this.sliderCheckedWidth = checkedWidth;
        if (indicator != null) {
            indicator.setSliderWidth(normalWidth, checkedWidth);
        }
        return this;
    }

    public BannerViewPager<T> setIndicatorView(IndicatorView indicatorView) {
        this.indicator = indicatorView;
        if (sliderCheckedWidth > 0) {
            indicatorView.setSliderWidth(sliderNormalWidth, sliderCheckedWidth);
        }
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        return setRevealWidth(revealWidth, revealWidth);
    }

    public BannerViewPager<T> setRevealWidth(int left, int right) {
        this.revealLeft = left;
        this.revealRight = right;
        return this;
    }

    /** Puts the adapter in the pager with the page layout set so far. */
    public void create() {
        RecyclerView recycler = (RecyclerView) viewPager.getChildAt(0);
        recycler.setPadding(revealLeft, 0, revealRight, 0);
        recycler.setClipToPadding(false);
        viewPager.setAdapter(adapter);
    }

    /** Shows the list: the pages start at the first, the indicator follows them. */
    public void refreshData(List<? extends T> list) {
        if (adapter == null) {
            return;
        }
        stopTurning();
        adapter.setData(list);
        viewPager.setCurrentItem(0, false);
        if (indicator != null) {
            indicator.setPageSize(adapter.getItemCount());
            indicator.onPageSelected(0);
        }
        startTurning();
    }

    public List<T> getData() {
        return adapter == null ? java.util.Collections.<T>emptyList() : adapter.getData();
    }

    private void startTurning() {
        if (!turning && adapter != null && adapter.getItemCount() > 1) {
            turning = true;
            handler.postDelayed(turnPage, INTERVAL);
        }
    }

    private void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            startTurning();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            stopTurning();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            stopTurning();
            source.getLifecycle().removeObserver(this);
        }
    }
}
