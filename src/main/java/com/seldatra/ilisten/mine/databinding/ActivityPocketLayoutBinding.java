/*
 * Holds references to the views of the pocket screen so code can reach each one without repeated
 * lookups. All fourteen views arrive through the constructor already found and are stored in final
 * fields. The binding does no inflation or view lookup of its own. getRoot hands back the
 * ConstraintLayout passed in as rootLayout, which heads this hierarchy.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.seldatra.android.ad.view.ADBannerView;

public final class ActivityPocketLayoutBinding implements ViewBinding {
    @NonNull
    @Override
    public final View getRoot() {
        // Returns the same rootLayout reference the constructor received; no view is created or
        // looked up on each call.
        return rootLayout;
    
    }

    /**
     * A ConstraintLayout Group sets the visibility of all the views it references together, so
     * contentGroup and emptyGroup can each show or hide a whole set of views with one call.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ADBannerView bannerView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final RecyclerView favoriteRecycler;

    @NonNull
    public final View divider;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final Group emptyGroup;

    @NonNull
    public final RecyclerView recentRecycler;

    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final RecyclerView playlistRecycler;

    /**
     * Parameters come in a different order from the field declarations, and several share a type
     * (three ImageView, three RecyclerView, two Group), so callers must follow this order exactly.
     * Swapping two arguments of the same type still compiles but stores each view in the wrong
     * field.
     */
    public ActivityPocketLayoutBinding(@NonNull ConstraintLayout rootLayout,
                                      @NonNull ImageView coverImage, @NonNull Group emptyGroup, @NonNull RecyclerView playlistRecycler,
            @NonNull ImageView closeImage, @NonNull ADBannerView bannerView, @NonNull FrameLayout contentFrame, @NonNull NestedScrollView scrollContainer, @NonNull RecyclerView recentRecycler, @NonNull Toolbar toolbar, @NonNull View divider, @NonNull ImageView emptyImage, @NonNull Group contentGroup, @NonNull RecyclerView favoriteRecycler) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.emptyGroup = emptyGroup;
        this.playlistRecycler = playlistRecycler;
        this.closeImage = closeImage;
        this.bannerView = bannerView;
        this.contentFrame = contentFrame;
        this.scrollContainer = scrollContainer;
        this.recentRecycler = recentRecycler;
        this.toolbar = toolbar;
        this.divider = divider;
        this.emptyImage = emptyImage;
        this.contentGroup = contentGroup;
        this.favoriteRecycler = favoriteRecycler;
    }

}
