/*
 * Shows a grid of scenes fetched from the server so the user can pick the ones not yet stored
 * locally and save them. requestSceneData sets a status enum, and refeshView turns that status
 * into one visible status image. A successful response goes to showSceneView, which builds the
 * grid adapter on its first call. The fragment and its adapter share three pieces of state: the
 * sceneSelect mark map, the sceneSelectBean list of picked scenes and the sceneBySelect counter.
 * Item taps and the select-all box change that state, and the confirm button writes the picked
 * scenes to AudioDB, closes the fragment and posts a scene-list update event.
 */
package com.evmeria.android.ilisten.hd;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.ilisten.db.SceneDBHelper;
import com.evmeria.android.utils.EnumUtil;
import com.evmeria.android.utils.colorart.DrawableUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HD_SceneEditFragment extends BaseFragment implements
		View.OnClickListener {
	private RelativeLayout topBackground;
	private ImageView sceneNetErrorImg;
	private ImageView sceneLoadingErrorImg;
	private ImageView sceneNoDataImg;
	private ImageView sceneLoadingImg;
	/**
	 * Current load status; refeshView reads it to decide which of the four status images is
	 * visible.
	 */
	private EnumUtil.SceneEdit sceneEditLoading;
	private CheckBox selectAllCb;// 一键添加
	private ImageView selectBtn;
	private ImageView unSelectBtn;
	private GridView sceneGridView;
	/**
	 * Scene beans from the last successful response; the adapter is built with this same list, so
	 * clearing and refilling it changes what the adapter sees.
	 */
	private ArrayList<BaseBean> sceneList;
	private SceneGridViewAdapter adapter;
	/**
	 * Set by the select-all box; notifyRefreshTopButton reads it to choose between the selected
	 * and normal icon for scenes not yet stored.
	 */
	private boolean isSelectAll = false;
	/**
	 * Per-scene mark keyed by "select" plus scene_id, so scene_id "12" uses key "select12": 1
	 * means not picked, 2 means picked and 3 means already stored and not pickable.
	 */
	private Map<String, Integer> sceneSelect;
	/**
	 * Raised by one each time getView binds a scene that is not yet stored, and reset to zero by
	 * the adapter's notifyDataSetChanged; zero is read as there being nothing to add.
	 */
	private int sceneBySelect = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the layout and tints the title bar with the default title color.
		fragmentView = inflater.inflate(R.layout.edit_scene_fragment, container, false);
		topBackground = (RelativeLayout) findViewById(R.id.hd_main_pocket_edit_scene_title_rl);
		topBackground.setBackgroundDrawable(DrawableUtil
				.getTitleShapeDrawable(DrawableUtil
						.getColor(R.color.title_default)));
		return fragmentView;
	}

	public void init() {
		sceneNetErrorImg = (ImageView) findViewById(R.id.hd_main_audio_edit_scene_neterror);
		sceneLoadingErrorImg = (ImageView) findViewById(R.id.hd_main_audio_edit_scene_loadingerror);
		sceneNoDataImg = (ImageView) findViewById(R.id.hd_main_audio_edit_scene_nodata);
		sceneLoadingImg = (ImageView) findViewById(R.id.hd_main_audio_edit_scene_loading);
		selectAllCb = (CheckBox) findViewById(R.id.hd_main_pocket_edit_scene_cb);
		sceneGridView = (GridView) findViewById(R.id.hd_main_pocket_edit_scene__gv);
		selectBtn = (ImageView) findViewById(R.id.hd_main_pocket_edit_scene_title_select);
		unSelectBtn = (ImageView) findViewById(R.id.hd_main_pocket_edit_scene_title_unslecte);
		selectAllCb.setOnClickListener(this);
		sceneNetErrorImg.setOnClickListener(this);
		sceneLoadingErrorImg.setOnClickListener(this);
		selectBtn.setOnClickListener(this);
		unSelectBtn.setOnClickListener(this);
		// The map and the list are created before the request starts, because getView and the
		// listeners write to them.
		sceneSelect = new HashMap<String, Integer>();
		sceneSelectBean = new ArrayList<BaseBean>();
		requestSceneData();
		// Runs after setOnClickListener, which turns clickable on; the box stays unclickable until
		// showSceneView builds the adapter.
		selectAllCb.setClickable(false);
		selectAllCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// No addable scene has been bound, so the box is forced back to unchecked.
						if (sceneBySelect==0) {
							MyApplication.showToastCenter("没有可添加的场景！");
							selectAllCb.setChecked(false);
						} else {
							// Checking marks every scene not yet stored as picked (2) and adds it
							// to sceneSelectBean once; unchecking empties the list and leaves the
							// per-cell marks to notifyRefreshTopButton.
							if (isChecked) {
								for (int i = 0; i < sceneList.size(); i++) {
									BaseBean baseBean = sceneList.get(i);
									String seceneId = baseBean
											.getStr("scene_id");
									if (!SceneDBHelper
											.isExistOfScene(seceneId)) {
										if (!sceneSelectBean.contains(baseBean)) {
											sceneSelectBean.add(baseBean);
										}
										sceneSelect.put("select" + seceneId, 2);
										// Only set when at least one scene is not yet stored.
										isSelectAll = true;
									}
								}
							} else {
								isSelectAll = false;
								sceneSelectBean.clear();
							}
							// adapter stays null until the first successful load; the catch covers
							// a change of the box before then.
							try {
								adapter.notifyRefreshTopButton();
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
						}
					}
				});

	}
	private ArrayList<BaseBean> sceneSelectBean;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.hd_main_pocket_edit_scene_title_select:
			// Saves only when something is picked, then closes this fragment and posts the update
			// event; otherwise the toast depends on whether any addable scene was bound.
			if (sceneSelectBean!=null&&sceneSelectBean.size()>0) {
				AudioDB.getIntences().insertDefaultSceneList(sceneSelectBean);
				((HD_MainActivity) getActivity())
				.closeTopRightFragment(this);
				EventTypes.updateEvent_UPDATE_SCENE_LIST();
			}else{
				if (sceneBySelect==0) {
					MyApplication.showToastCenter("没有可添加的场景！");
				}else{
					MyApplication.showToastCenter("请选择要添加的场景！");
				}
			}
			break;
		// Both error images act as retry buttons.
		case R.id.hd_main_audio_edit_scene_neterror:
			requestSceneData();
			break;
		case R.id.hd_main_audio_edit_scene_loadingerror:
			requestSceneData();
			break;
		case R.id.hd_main_pocket_edit_scene_title_unslecte:
			((HD_MainActivity) getActivity()).closeTopRightFragment(this);
			break;
		}
	}

	/**
	 * 用来刷新页面操作显示哪个
	 * 
	 */
	public void refeshView() {
		// Loading, Error, NoNetwork and NoData each show exactly one matching image; Success and
		// any other value hide all four.
		switch (sceneEditLoading) {
		case Loading:
			sceneNetErrorImg.setVisibility(View.GONE);
			sceneLoadingErrorImg.setVisibility(View.GONE);
			sceneNoDataImg.setVisibility(View.GONE);
			sceneLoadingImg.setVisibility(View.VISIBLE);
			break;
		case Success:
			sceneNetErrorImg.setVisibility(View.GONE);
			sceneLoadingErrorImg.setVisibility(View.GONE);
			sceneNoDataImg.setVisibility(View.GONE);
			sceneLoadingImg.setVisibility(View.GONE);
			break;
		case Error:
			sceneNetErrorImg.setVisibility(View.GONE);
			sceneLoadingErrorImg.setVisibility(View.VISIBLE);
			sceneNoDataImg.setVisibility(View.GONE);
			sceneLoadingImg.setVisibility(View.GONE);
			break;
		case NoNetwork:
			sceneNetErrorImg.setVisibility(View.VISIBLE);
			sceneLoadingErrorImg.setVisibility(View.GONE);
			sceneNoDataImg.setVisibility(View.GONE);
			sceneLoadingImg.setVisibility(View.GONE);
			break;
		case NoData:
			sceneNetErrorImg.setVisibility(View.GONE);
			sceneLoadingErrorImg.setVisibility(View.GONE);
			sceneNoDataImg.setVisibility(View.VISIBLE);
			sceneLoadingImg.setVisibility(View.GONE);
			break;
		default:
			sceneNetErrorImg.setVisibility(View.GONE);
			sceneLoadingErrorImg.setVisibility(View.GONE);
			sceneNoDataImg.setVisibility(View.GONE);
			sceneLoadingImg.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 请求场景列表
	 */
	private void requestSceneData() {
		// Shows the loading image before the request is sent.
		sceneEditLoading = EnumUtil.SceneEdit.Loading;
		refeshView();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("caller", "3007");
		params.put("prd_ver", Constant.PRD_VERSION);
		params.put("default", "0");
		params.put("age", "all");
		MyApplication
				.getInstances()
				.getHttpTools()
				.requestToParse("ilisten.getAudioScenes", params,
						new HttpTools.RequestCallback() {

							@Override
							public void success(Response response) {
								super.success(response);
								// Needs a NORMAL status, a parsed map and retcode "0"; a non-empty
								// scene_list goes on to showSceneView, and an empty or absent list
								// ends in NoData.
								if (response.status == ResponseState.NORMAL
										&& response.getMap() != null
										&& response.getMap().getStr(
												"retcode")
												.equals("0")) {
									if (response.getMap().get(
											"scene_list") != null) {
										ArrayList<BaseBean> sceneBean = (ArrayList<BaseBean>) response
												.getMap().get(
														"scene_list");
										if (sceneBean != null
												&& sceneBean.size() > 0) {
											showSceneView(sceneBean);
										} else {
											sceneEditLoading = EnumUtil.SceneEdit.NoData;
										}
									} else {
										sceneEditLoading = EnumUtil.SceneEdit.NoData;
									}
								} else {
									// error() replaces NoData with Error and refreshes the view,
									// so the refresh below also shows the load-error image.
									sceneEditLoading = EnumUtil.SceneEdit.NoData;
									error(response.status,
											"success error");
								}
								refeshView();
							}

							@Override
							public void error(ResponseState state, String msg) {
								super.error(state, msg);
								sceneEditLoading = EnumUtil.SceneEdit.Error;
								refeshView();
							}
						});
	}

	/**
	 * 显示场景列表
	 * 
	 * @param sceneBean
	 */
	private void showSceneView(ArrayList<BaseBean> sceneBean) {
		// The list object is kept and refilled in place, so the adapter's reference stays valid.
		if (sceneList == null) {
			sceneList = new ArrayList<BaseBean>();
		}
		sceneList.clear();
		sceneList.addAll(sceneBean);
		// Only the first successful load builds the adapter and unlocks the select-all box; a
		// later load refills the shared list but sets the Error status.
		if (adapter == null) {
			selectAllCb.setClickable(true);
			adapter = new SceneGridViewAdapter(
					MyApplication.getInstances(), sceneList);
			sceneGridView.setAdapter(adapter);
			sceneGridView.setOnItemClickListener(adapter);
			adapter.notifyDataSetChanged();
			sceneEditLoading = EnumUtil.SceneEdit.Success;
		} else {
			sceneEditLoading = EnumUtil.SceneEdit.Error;
		}
	}

	/**
	 * Caches the four child views of a grid cell, stored as the cell's tag by getView.
	 */
	private class ViewHodlder {
		private ImageView iconImg;
		private TextView ageTv;
		private TextView titleTv;
		private ImageView selectImg;
	}

	/**
	 * 场景列表绑定的适配器
	 */
	private class SceneGridViewAdapter extends BaseAdapter implements
			AdapterView.OnItemClickListener {
		private ArrayList<BaseBean> list;
		private Context context;
		private ViewHodlder holder;

		public SceneGridViewAdapter(Context context, ArrayList<BaseBean> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public BaseBean getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void notifyRefreshTopButton() {
			// GridView children exist only for the visible cells, so child index is position minus
			// the first visible position: with first 4 and last 9, positions 4 to 9 map to
			// children 0 to 5.
			int firstVisibleItem = sceneGridView.getFirstVisiblePosition();
			int lastVisibleItem = sceneGridView.getLastVisiblePosition();
			for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
				int index = i - firstVisibleItem;
				if (i >= getCount())
					break;
				ViewHodlder vHodler = (ViewHodlder) sceneGridView.getChildAt(index).getTag();
				String seceneId=list.get(i).getStr("scene_id");
				// Stored scenes are re-marked as 3; for the others, select-all only changes the
				// icon because the box listener already set mark 2, while clearing resets the mark
				// to 1.
				if ((SceneDBHelper.isExistOfScene(seceneId))){
					vHodler.selectImg.setBackgroundResource(R.drawable.add_edit_scene_unselect);
					sceneSelect.put("select" + seceneId, 3);
				}else{
					if (isSelectAll) {
						vHodler.selectImg.setBackgroundResource(
								R.drawable.add_edit_scene_select);
					} else {
						sceneSelect.put("select" + seceneId, 1);
						vHodler.selectImg.setBackgroundResource(
								R.drawable.add_edit_scene_normal);
					}
				}
			}
		}

		@Override
		public void notifyDataSetChanged() {
			// Restarts the addable-scene count before the grid binds its rows again.
			sceneBySelect=0;
			super.notifyDataSetChanged();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHodlder();
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.list_gv_scene_edit_item, parent,
								false);
				holder.ageTv = (TextView) convertView
						.findViewById(R.id.list_gv_scene_edit_item_age_tv);
				holder.iconImg = (ImageView) convertView
						.findViewById(R.id.list_gv_scene_edit_item_icon_img);
				holder.titleTv = (TextView) convertView
						.findViewById(R.id.list_gv_scene_edit_item_title_tv);
				holder.selectImg = (ImageView) convertView
						.findViewById(R.id.list_gv_scene_edit_item_icon_select_img);
				convertView.setTag(holder);
			} else {
				// holder is a shared field that is reassigned on every call, so it only refers to
				// the cell being bound.
				holder = (ViewHodlder) convertView.getTag();
			}
			BaseBean baseBean = list.get(position);
			ImageLoader.getInstance().displayImage(
					baseBean.getStr("scene_icon"), holder.iconImg,
					MyApplication.getInstances().getPosterAudioImgOptions());
			// Ages come as strings; a non-numeric value throws NumberFormatException. An upper
			// bound of 16 shows an open range: from "3" and to "16" gives "3岁+", and from "3" and
			// to "6" gives "3~6岁".
			int ageFrom=Integer.valueOf(baseBean.getStr("age_from"));
			int ageTo=Integer.valueOf(baseBean.getStr("age_to"));
			if (ageTo==16) {
				holder.ageTv.setText(ageFrom+"岁+");
			} else {
				holder.ageTv.setText(ageFrom+"~"+ageTo+"岁");
			}
			holder.titleTv.setText(baseBean.getStr("scene_name"));
			String seceneId=baseBean.getStr("scene_id");
			// Recomputes the mark on every bind from the local store and sceneSelectBean, so
			// recycled cells show the right icon.
			if (SceneDBHelper.isExistOfScene(seceneId)) {
				holder.selectImg
						.setBackgroundResource(R.drawable.add_edit_scene_unselect);
				sceneSelect.put("select" + seceneId, 3);
			} else {
				sceneBySelect++;
				if (sceneSelectBean.contains(baseBean)) {
					sceneSelect.put("select" + seceneId, 2);
					holder.selectImg
							.setBackgroundResource(R.drawable.add_edit_scene_select);
				} else {
					sceneSelect.put("select" + seceneId, 1);
					holder.selectImg
							.setBackgroundResource(R.drawable.add_edit_scene_normal);
				}
			}
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ViewHodlder vHodler = (ViewHodlder) view.getTag();
			BaseBean bean = list.get(position);
			String seceneId = bean.getStr("scene_id");
			// Toggles between 1 and 2 and keeps sceneSelectBean in step; a scene marked 3 is
			// already stored and the tap does nothing.
			if (sceneSelect.get("select" + seceneId) == 1) {
				vHodler.selectImg
						.setBackgroundResource(R.drawable.add_edit_scene_select);
				sceneSelect.put("select" + seceneId, 2);
				sceneSelectBean.add(bean);
			} else if (sceneSelect.get("select" + seceneId) == 2) {
				vHodler.selectImg
						.setBackgroundResource(R.drawable.add_edit_scene_normal);
				sceneSelect.put("select" + seceneId, 1);
				sceneSelectBean.remove(bean);
			}
		}
	}
}
