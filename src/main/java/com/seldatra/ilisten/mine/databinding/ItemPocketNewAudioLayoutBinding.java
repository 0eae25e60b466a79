/*
 * Holds the five views of a pocket row for a new audio entry: the root ConstraintLayout, two
 * ShapeableImageViews, a title TextView and a play icon. The views arrive already found and are
 * kept in final fields. Nothing here inflates a layout or looks views up.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemPocketNewAudioLayoutBinding implements ViewBinding {
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final ShapeableImageView thumbImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView playIcon;

    /**
     * coverImage and thumbImage share the ShapeableImageView type, so passing them in swapped
     * order compiles but stores each image in the other's field.
     */
    public ItemPocketNewAudioLayoutBinding(@NonNull ConstraintLayout rootLayout,
                                          @NonNull ShapeableImageView coverImage, @NonNull ShapeableImageView thumbImage,
            @NonNull TextView titleText, @NonNull ImageView playIcon) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.thumbImage = thumbImage;
        this.titleText = titleText;
        this.playIcon = playIcon;
    }

}
