/*
 * Holds a snapshot of an image view's geometry so it can travel through a Parcel: the image and
 * widget rectangles, the scale type's name, and the rotation, crop offsets, translation and scale.
 * The Parcel constructor rebuilds an Info by reading the fields in exactly the order writeToParcel
 * writes them.
 */
package com.seldatra.android.imagepicker.widget.cropimage;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import java.io.Serializable;

public class Info implements Parcelable, Serializable {

    public RectF mImgRect = new RectF();
    public RectF mWidgetRect = new RectF();
    public String mScaleType;
    public float mDegrees, mCropX, mCropY, transitX, transitY, mScale;

    public Info(RectF mImgRect, RectF mWidgetRect, float mDegrees, String mScaleType, float mCropX, float mCropY,
            float transitX, float transitY, float mScale) {
        // set copies the four coordinates into this object's own RectF, so later changes to the
        // caller's rectangles do not reach this Info.
        this.mImgRect.set(mImgRect);
        this.mWidgetRect.set(mWidgetRect);
        this.mScaleType = mScaleType;
        this.mDegrees = mDegrees;
        this.mCropX = mCropX;
        this.mCropY = mCropY;
        this.transitX = transitX;
        this.transitY = transitY;
        this.mScale = mScale;
    }

    public ImageView.ScaleType getScaleType() {
        // valueOf needs the exact enum constant name, such as "CENTER_CROP"; any other string
        // throws IllegalArgumentException, and a null mScaleType throws NullPointerException.
        return ImageView.ScaleType.valueOf(mScaleType);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The order here, two rects, then the string, then six floats, must match the reads in the
        // Parcel constructor, or every later field is decoded as the wrong value.
        dest.writeParcelable(mImgRect, flags);
        dest.writeParcelable(mWidgetRect, flags);
        dest.writeString(mScaleType);
        dest.writeFloat(mDegrees);
        dest.writeFloat(mCropX);
        dest.writeFloat(mCropY);
        dest.writeFloat(transitX);
        dest.writeFloat(transitY);
        dest.writeFloat(mScale);
    }

    public static final Creator<Info> CREATOR = new Creator<Info>() {

        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        public Info[] newArray(int size) {
            return new Info[size];
        }
    };

    public Info(Parcel in) {
        // These reads replace the field-initialised RectF objects and follow the same order as
        // writeToParcel.
        mImgRect = in.readParcelable(RectF.class.getClassLoader());
        mWidgetRect = in.readParcelable(RectF.class.getClassLoader());
        mScaleType = in.readString();
        mDegrees = in.readFloat();
        mCropX = in.readFloat();
        mCropY = in.readFloat();
        transitX = in.readFloat();
        transitY = in.readFloat();
        mScale = in.readFloat();
    }
}
