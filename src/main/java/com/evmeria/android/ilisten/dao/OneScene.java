/*
 * Holds one scene's fields as plain strings, filled either through the full constructor or from a
 * server BaseBean by getOneSceneByBaseBean. The is_user and is_local flags use "1" and "0", and
 * isUserScene treats only an exact "1" as true. tag is never read from the BaseBean, so it stays
 * null unless set.
 */
package com.evmeria.android.ilisten.dao;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.StringUtils;

public class OneScene {
	private String sceneId;// 场景id
	private String sceneName;// 场景名字
	private String sceneIcon;// 场景图标
	private String sceneBackground;// 场景主题的背景图片
	private String ageFrom;// 年龄开始
	private String ageTo;// 年龄结束
	/**
	 * Unlike isUser and isLocal, getOneSceneByBaseBean stores this value as received, with no "0"
	 * default.
	 */
	private String isDefault;// 是否是默认选中
	private String tag;// 标志

	/**
	 * 是否为用户创建的场景
	 */
	private String isUser;
	/**
	 * 是否为本地场景
	 */
	private String isLocal;

	public OneScene() {
		super();

	}

	/**
	 * The parameters take isLocal before isUser, unlike the field order, so swapping the two
	 * arguments silently swaps the flags.
	 */
	public OneScene(String sceneId, String sceneName, String sceneIcon, String sceneBackground, String ageFrom, String ageTo, String isDefault, String isLocal, String isUser, String tag) {
		super();
		this.sceneId = sceneId;
		this.sceneName = sceneName;
		this.sceneIcon = sceneIcon;
		this.sceneBackground = sceneBackground;
		this.ageFrom = ageFrom;
		this.ageTo = ageTo;
		this.isDefault = isDefault;
		this.isLocal = isLocal;
		this.isUser = isUser;
		this.tag = tag;
	}

	/*
	 * 通过BaseBean返回OneScene对象 未进行JSON类型的参数赋予
	 */
	public static OneScene getOneSceneByBaseBean(BaseBean bb) {
		// A null bean gives null. Otherwise each field is copied from its matching snake_case key,
		// for example scene_name into sceneName.
		if (null == bb) {

			return null;
		}
		OneScene oneScene = new OneScene();
		oneScene.setSceneName(bb.getStr("scene_name"));
		oneScene.setSceneId(bb.getStr("scene_id"));
		oneScene.setSceneIcon(bb.getStr("scene_icon"));
		oneScene.setSceneBackground(bb.getStr("scene_background"));
		oneScene.setAgeFrom(bb.getStr("age_from"));
		oneScene.setAgeTo(bb.getStr("age_to"));
		oneScene.setIsDefault(bb.getStr("is_default"));
		// An empty is_user or is_local becomes "0", so isUserScene returns false for scenes that
		// lack the flag.
		String str = bb.getStr("is_user");
		if (StringUtils.isEmpty(str)) {
			str = "0";
		}
		oneScene.setIsUser(str);
		String str2 = bb.getStr("is_local");
		if (StringUtils.isEmpty(str2)) {
			str2 = "0";
		}
		oneScene.setIsLocal(str2);

		return oneScene;
	}

	public boolean isUserScene() {
		// Only the exact string "1" counts as true; "0", null and "true" all give false.
		return "1".equals(isUser);
	}

	public String getSceneId() {
		return sceneId;
	}

	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}

	public String getSceneName() {
		return sceneName;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public String getSceneIcon() {
		return sceneIcon;
	}

	public void setSceneIcon(String sceneIcon) {
		this.sceneIcon = sceneIcon;
	}

	public String getSceneBackground() {
		return sceneBackground;
	}

	public void setSceneBackground(String sceneBackground) {
		this.sceneBackground = sceneBackground;
	}

	public String getAgeFrom() {
		return ageFrom;
	}

	public void setAgeFrom(String ageFrom) {
		this.ageFrom = ageFrom;
	}

	public String getAgeTo() {
		return ageTo;
	}

	public void setAgeTo(String ageTo) {
		this.ageTo = ageTo;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getIsUser() {
		return isUser;
	}

	public void setIsUser(String isUser) {
		this.isUser = isUser;
	}

	public String getIsLocal() {
		return isLocal;
	}

	public void setIsLocal(String isLocal) {
		this.isLocal = isLocal;
	}

	@Override
	public String toString() {
		return "OneScene [sceneId=" + sceneId + ", sceneName=" + sceneName + ", sceneIcon=" + sceneIcon + ", sceneBackground=" + sceneBackground + ", ageFrom=" + ageFrom + ", ageTo=" + ageTo + ", isDefault=" + isDefault + ", isLocal=" + isLocal + ", isUser=" + isUser + ", tag=" + tag + "]";
	}

}
