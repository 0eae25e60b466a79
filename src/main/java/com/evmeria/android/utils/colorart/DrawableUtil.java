/*
 * Builds filled rounded shapes in a given colour for icon borders and title backgrounds, and reads
 * colour resources through the application instance.
 */
package com.evmeria.android.utils.colorart;

import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.evmeria.android.core.MyApplication;
import com.evmeria.android.utils.DensityUtil;

public class DrawableUtil {
	public static int getColor(int id) {
		Resources resources = MyApplication.getInstances().getResources();
		return resources.getColor(id);
	}


	/**
	 * 获取圆角框
	 */
	public static ShapeDrawable getIconBoederShapeDrawable(int color) {
		float dp = DensityUtil.px2dp(10f);
		// RoundRectShape takes eight radii as x/y pairs for top-left, top-right, bottom-right and
		// bottom-left. All are equal here, so every corner is rounded, and the null inset leaves
		// the shape solid.
		float arr[] = { dp, dp, dp, dp, dp, dp, dp, dp };
		ShapeDrawable bgShape = new ShapeDrawable(new RoundRectShape(arr, null,
				null));
		bgShape.getPaint().setColor(color);
		return bgShape;
	}

	/**
	 * 获取标题背景
	 */
	public static ShapeDrawable getTitleShapeDrawable(int color) {
		float dp = DensityUtil.px2dp(15f);
		// Only the first pair is set, so only the top-left corner is rounded.
		float arr[] = { dp, dp, 0, 0, 0, 0, 0, 0 };
		ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(arr, null,
				null));
		shape.getPaint().setColor(color);
		return shape;
	}
}
