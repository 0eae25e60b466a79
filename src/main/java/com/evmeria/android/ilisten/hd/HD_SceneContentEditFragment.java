/*
 * Shows the audio items of one scene in a grid and lets the user select some and delete them from
 * that scene. The scene id, name and theme colour arrive as fragment arguments; once the views are
 * bound, init starts a background database load whose result fills sceneList, which the grid
 * adapter holds by reference. Taps on grid cells and the select-all box fill removeSelectList, and
 * the delete button removes those beans from the database and from the shared list, then posts a
 * content-update event. loadingStatus together with refeshView decides which of the loading, error
 * and empty images is visible.
 */
package com.evmeria.android.ilisten.hd;

import android.content.Context;
import android.os.AsyncTask;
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
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.ilisten.db.SceneDBHelper;
import com.evmeria.android.utils.EnumUtil;
import com.evmeria.android.utils.colorart.DrawableUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HD_SceneContentEditFragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout topBackground;
	private CheckBox selectAllCb;
	private TextView topTetleTv;
	private ImageView sceneLoadingErrorImg;
	private ImageView sceneNoDataImg;	
	private ImageView sceneLoadingImg;
	private GridView sceneGridView;
	private ArrayList<BaseBean> sceneList;	
	private ImageView selectBtn;//删除按钮
	private String sceneId;
	private String sceneName;
	private int themeColor;
	/**
	 * Beans marked for deletion; it stays null until init runs, so the adapter and the select-all
	 * listener depend on init having been called.
	 */
	private ArrayList<BaseBean> removeSelectList;
	/**
	 * Keys are "sceneSelectMap" followed by the grid position, and values are 1 for selected and 0
	 * for not selected.
	 */
	private Map<String, Integer> sceneSelectMap;//图片选中状态
	/**
	 * True while the select-all box is checked; the delete handler uses it to uncheck the box
	 * afterwards.
	 */
	private boolean isSelectAll;	
	private static final String EXTRAS_KEY_SCENEID = "scnenid";
	private static final String EXTRAS_KEY_SCENE_NAME = "scenename";
	private static final String EXTRAS_KEY_THEMES = "themes";
	/**
	 * Packs the three values into the arguments Bundle so that onCreateView can read them back,
	 * including after the fragment is recreated.
	 */
	public  static   HD_SceneContentEditFragment getHD_SceneContentEditFragment(String sceneId,String name,int color) {
		Bundle args = new Bundle();
		args.putString(EXTRAS_KEY_SCENEID, sceneId);
		args.putString(EXTRAS_KEY_SCENE_NAME, name);
		args.putInt(EXTRAS_KEY_THEMES, color);		
		HD_SceneContentEditFragment mineModeMainListFragment = new HD_SceneContentEditFragment();
		mineModeMainListFragment.setArguments(args);
		return mineModeMainListFragment;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView=inflater.inflate(R.layout.edit_scene_content_fragment, container, false);
		sceneLoadingErrorImg = (ImageView) findViewById(R.id.hd_main_audio_edit_scene_loadingerror);
		sceneNoDataImg = (ImageView) findViewById(R.id.hd_main_audio_edit_scene_nodata);
		sceneLoadingImg = (ImageView) findViewById(R.id.hd_main_audio_edit_scene_loading);
		topBackground = (RelativeLayout) findViewById(R.id.hd_main_pocket_edit_scene_title_rl);
		selectAllCb = (CheckBox) findViewById(R.id.hd_main_pocket_edit_scene_content_cb);
		topTetleTv = (TextView) findViewById(R.id.hd_main_pocket_edit_scene_title);
		sceneGridView = (GridView) findViewById(R.id.hd_main_pocket_edit_scene__gv);
		selectBtn = (ImageView) findViewById(R.id.hd_main_pocket_edit_scene_title_select);
		Bundle bundle= getArguments();
		// A missing key leaves sceneId or sceneName null and themeColor 0.
		if(bundle.containsKey(EXTRAS_KEY_SCENEID)){
			sceneId=bundle.getString(EXTRAS_KEY_SCENEID);
		}
		if(bundle.containsKey(EXTRAS_KEY_SCENE_NAME)){
			sceneName=bundle.getString(EXTRAS_KEY_SCENE_NAME);
		}
		if(bundle.containsKey(EXTRAS_KEY_THEMES)){
			themeColor=bundle.getInt(EXTRAS_KEY_THEMES);
		}	
		topTetleTv.setText(sceneName);
		// A failure building the title drawable is only logged, and the title bar then keeps its
		// layout background.
		try {
			topBackground.setBackgroundDrawable(DrawableUtil.getTitleShapeDrawable(themeColor));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The box stays unclickable until the first non-empty load creates the adapter in
		// showSceneView.
		selectAllCb.setClickable(false);
		selectAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the box copies every current bean into the delete list, and unchecking
				// empties it; the redraw that follows marks each cell from that list.
				if(isChecked){
					removeSelectList.clear();
					removeSelectList.addAll(sceneList);
					isSelectAll=true;
				}else{
					removeSelectList.clear();
					isSelectAll=false;
				}
				// This catch covers a change of the box before showSceneView has created the
				// adapter.
				try {
					adapter.notifyDataSetChanged();
				}catch(NullPointerException e){
					e.printStackTrace();
				}
				
			}
		});
		return fragmentView;
	}
	
	/**
	 * This must run after onCreateView because it uses the views bound there, and it must run
	 * before any grid tap because it creates the map and the delete list.
	 */
	public void init(){
		selectBtn.setOnClickListener(this);
		sceneLoadingErrorImg.setOnClickListener(this);
		sceneSelectMap=new HashMap<String, Integer>();
		removeSelectList=new ArrayList<BaseBean>();
		databaseSceneData();	
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hd_main_pocket_edit_scene_title_select:
			
			// With nothing selected, only a toast is shown and neither the database nor the grid
			// changes.
			if(removeSelectList!=null&&removeSelectList.size()>0){
				for(int i=0;i<removeSelectList.size();i++){
					String id =removeSelectList.get(i).getStr("id");
					// Rows are deleted only when the database still links that audio id to this
					// scene.
					if(SceneDBHelper.isExistAudioInScene(id, sceneId)){
						SceneDBHelper.deleteAudioFromScene(AudioDB.getIntences().getWritableDatabase(), sceneId, id);
					}
				}
			}else{
				MyApplication.showToastCenter("请选择要删除的内容！");
				break;
			}
			// sceneList is the adapter's own list, so the grid shrinks as well, and the overridden
			// notifyDataSetChanged switches to the empty image if no items are left.
			sceneList.removeAll(removeSelectList);
			adapter.notifyDataSetChanged();
			// Unchecking the box fires its listener, which clears the delete list and refreshes
			// the grid again; once the list is empty the box is also made unclickable.
			if(isSelectAll){
				selectAllCb.setChecked(false);
				if(sceneList==null||(sceneList!=null&&sceneList.size()==0)){
					selectAllCb.setClickable(false);
				}
			}
			
			
			removeSelectList.clear();
			// Tells other listeners that this scene's content has changed.
			EventTypes.updateEvent_UPDATE_SCENE_CONTEMT_LIST();
			break;
		case R.id.hd_main_audio_edit_scene_loadingerror:
			// Tapping the error image restarts the whole load.
			databaseSceneData();
			break;
		default:
			break;
		}
		
	}
	private SceneGridViewAdapter adapter;
	
	
	
	private EnumUtil.SceneContentEdit loadingStatus;
	/**
	 * Shows at most one of the three status images; Success hides all three, so only the grid is
	 * visible.
	 */
	public void refeshView(){
		switch (loadingStatus) {
		case Loading:
			sceneLoadingErrorImg.setVisibility(View.GONE);
			sceneNoDataImg.setVisibility(View.GONE);
			sceneLoadingImg.setVisibility(View.VISIBLE);
			
			break;
		case Success:
			sceneLoadingErrorImg.setVisibility(View.GONE);
			sceneNoDataImg.setVisibility(View.GONE);
			sceneLoadingImg.setVisibility(View.GONE);
			break;
		case Error:
			sceneLoadingErrorImg.setVisibility(View.VISIBLE);
			sceneNoDataImg.setVisibility(View.GONE);
			sceneLoadingImg.setVisibility(View.GONE);
			break;
		case NoData:
			sceneLoadingErrorImg.setVisibility(View.GONE);
			sceneNoDataImg.setVisibility(View.VISIBLE);
			sceneLoadingImg.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	/**
	 * Shows the loading image first, then queries off the main thread; the result arrives in
	 * onPostExecute.
	 */
	private void databaseSceneData(){
		loadingStatus=EnumUtil.SceneContentEdit.Loading;
		refeshView();
		new AudioListFromDBTask().execute();	
	}
	

	/**
	 * clear and addAll keep the same list instance, because the adapter holds a reference to it
	 * and would not see a new object.
	 */
	private void showSceneView(ArrayList<BaseBean> b) {	
		if(sceneList==null){
			sceneList=new ArrayList<BaseBean>();
		}
		sceneList.clear();
		sceneList.addAll(b);
			
		// Only the first successful load creates the adapter, wires item taps and enables
		// select-all; later loads just refresh it.
		if(adapter==null){
			selectAllCb.setClickable(true);
			adapter=new SceneGridViewAdapter(MyApplication.getInstances(), sceneList);
			sceneGridView.setAdapter(adapter);
			sceneGridView.setOnItemClickListener(adapter);
			adapter.notifyDataSetChanged();
			loadingStatus=EnumUtil.SceneContentEdit.Success;
		}else{
			adapter.notifyDataSetChanged();
			loadingStatus=EnumUtil.SceneContentEdit.Success;
		}		
		refeshView();
	
	}
	private class ViewHodlder {
		private ImageView iconImg;
		private TextView titleTv;
		private ImageView selectImg;
	}
	
	
	private class SceneGridViewAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
		private Context context;
		private ArrayList<BaseBean> list;
		private ViewHodlder holder;
		public SceneGridViewAdapter(Context context,ArrayList<BaseBean> list){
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
		
		@Override
		public void notifyDataSetChanged() {
			// After deletions empty the list, this switches to the empty image before the grid
			// redraws; it never switches back to Success.
			if(sceneList!=null&&sceneList.size()==0){
				loadingStatus=EnumUtil.SceneContentEdit.NoData;
				refeshView();			
			}
			super.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell reuses the holder stored in its tag, so inflation and view lookups
			// happen only for new cells.
			if(convertView == null){
				holder = new ViewHodlder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_gv_edit_scene_content_item, parent, false);
				holder.iconImg = (ImageView) convertView.findViewById(R.id.list_gv_scene_edit_content_item_icon_img);
				holder.titleTv = (TextView) convertView.findViewById(R.id.list_gv_scene_edit_content_item_title_tv);
				holder.selectImg = (ImageView) convertView.findViewById(R.id.list_gv_scene_edit_content_item_icon_delete_img);
				convertView.setTag(holder);
			}else{
				holder = (ViewHodlder) convertView.getTag();
			}
			final BaseBean bean = list.get(position);
			ImageLoader.getInstance().displayImage(bean.getStr("icon_url"), holder.iconImg,MyApplication.getInstances().getPosterAudioImgOptions());
			holder.titleTv.setText(bean.getStr("name_label"));
			// Every bind rewrites the item's selection state from the delete list, so a row scrolled
			// back into view keeps a single tap selection.
			if(removeSelectList.contains(bean)){
				sceneSelectMap.put("sceneSelectMap"+position, 1);
				holder.selectImg.setBackgroundResource(R.drawable.add_edit_scene_content_checked);
			}else{
				sceneSelectMap.put("sceneSelectMap"+position, 0);
				holder.selectImg.setBackgroundResource(R.drawable.add_edit_scene_content_normal);
			}
			
			return convertView;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			 // The tapped cell's holder is updated directly, so only that cell's check image
			 // changes without a full redraw.
			 ViewHodlder holder = (ViewHodlder) view.getTag();
			 BaseBean bean=list.get(position);
			// The map entry was written when getView bound this position. For example, if
			// "sceneSelectMap3" is 0, a tap sets it to 1, shows the checked image and adds the
			// bean; a second tap reverses all three.
			if(sceneSelectMap.get("sceneSelectMap"+position)==0){
				holder.selectImg.setBackgroundResource(R.drawable.add_edit_scene_content_checked);	
				sceneSelectMap.put("sceneSelectMap"+position, 1);
				removeSelectList.add(bean);
			}else if(sceneSelectMap.get("sceneSelectMap"+position)==1){
				holder.selectImg.setBackgroundResource(R.drawable.add_edit_scene_content_normal);
				sceneSelectMap.put("sceneSelectMap"+position, 0);
				removeSelectList.remove(bean);
			}
						
		}
		
		
		
	}
	/**
	 * Loads the scene's audio list on a worker thread and hands it to the UI on the main thread.
	 */
	public class AudioListFromDBTask extends AsyncTask<Void, Void, ArrayList<BaseBean>> {

		public AudioListFromDBTask() {
		}

		@Override
		protected ArrayList<BaseBean> doInBackground(Void... params) {
			return SceneDBHelper.getSceneContentList(getActivity(),sceneId);
		}

		@Override
		protected void onPostExecute(ArrayList<BaseBean> result) {
			// A null or empty result shows the empty image without creating the adapter, so
			// select-all stays unclickable.
			if((result == null) || (result.size() == 0)){
				loadingStatus=EnumUtil.SceneContentEdit.NoData;
				refeshView();
			}else{
				showSceneView(result);
			}
			super.onPostExecute(result);
		}
	}


	
	
	
	
}
