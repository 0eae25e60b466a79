/*
 * Builds dialogs for the app. createBuilder returns a MyAlertDialog.MyBuilder bound to the
 * outermost activity and sets the shared static flag dialogIsShowed. setDialogCloseState writes
 * the framework's private mShowing field by reflection. Nothing in this class resets the flag.
 */
package com.evmeria.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.evmeria.android.view.MyAlertDialog;

import java.lang.reflect.Field;

public class DialogUtils {

	/**
	 * Set to true by each createBuilder call with a non-null context.
	 */
	public static boolean dialogIsShowed;

	/*
	 * 通过反射修改 mShowing，控制点击按钮后对话框是否关闭
	 */
	public static void setDialogCloseState(AlertDialog dialog, boolean isClose) {
		try {
			// Looks up mShowing only on the dialog's direct superclass. Any reflection failure is
			// printed and then ignored.
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, isClose);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static MyAlertDialog.MyBuilder createBuilder(Context context) {
		if (context == null) {
			return null;
		}
		dialogIsShowed = true;
		if (context instanceof Activity) {
			Activity act = (Activity) context;
			// An activity embedded as a child gets its parent's context instead.
			if (act.getParent() != null) {
				act = act.getParent();
			}
			return new MyAlertDialog.MyBuilder(act);
		}
		return new MyAlertDialog.MyBuilder(context);
	}
	
	/**
	 * Same as the method above, with the given gravity applied to the builder.
	 */
	public static MyAlertDialog.MyBuilder createBuilder(Context context, int gravity) {
		if (context == null) {
			return null;
		}
		dialogIsShowed = true;
		if (context instanceof Activity) {
			Activity act = (Activity) context;
			if (act.getParent() != null) {
				act = act.getParent();
			}
			return new MyAlertDialog.MyBuilder(act).setGravity(gravity);
		}
		return new MyAlertDialog.MyBuilder(context).setGravity(gravity);
	}
	
}
