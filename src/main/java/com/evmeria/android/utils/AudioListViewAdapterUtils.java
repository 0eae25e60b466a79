/*
 * Shows a multi-choice dialog listing the scenes that do not yet contain a given audio item. On
 * confirm, it links the audio to each chosen scene and inserts it into the audio table. Eligible
 * scene ids and names go into two parallel lists in the same order, so a checked dialog position
 * indexes both. MultiChoiceID holds the checked positions; the item listener fills it and the
 * positive button reads it.
 */
package com.evmeria.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.ilisten.db.SceneDBHelper;

import java.util.ArrayList;
import java.util.List;

public class AudioListViewAdapterUtils {
	private Context mContent;
	/**
	 * The audio is identified by the bean's "id" and each scene by "scene_id". If no scene is
	 * eligible, a toast is shown and no dialog opens.
	 */
	public void SceneSelectDialog(final BaseBean beanList,Context context){
		this.mContent= context;
		final ArrayList MultiChoiceID=new ArrayList();
		final String  audioId=beanList.getStr("id");
		 	ArrayList<BaseBean> sceneListBean = SceneDBHelper.getSceneBeanList();
		   final List scanListId = new ArrayList();
		   final List scanNames = new ArrayList();
		    for(int i = 0; i < sceneListBean.size(); i++){
		    	BaseBean scenbean = sceneListBean.get(i);
		    	if (scenbean != null) {
		    		boolean isExistOfSceneAudio = SceneDBHelper.isExistOfSceneAudio( scenbean.getStr("scene_id"),audioId);
			    	if(!isExistOfSceneAudio){//不存在这个场景列表
			    		scanListId.add(scenbean.getStr("scene_id"));
			    		scanNames.add(scenbean.getStr("scene_name"));
			    	}
				}
		    }
		    if (scanListId!=null && scanListId.size() == 0) {
				ToastUtils.show(mContent, "没有可添加的场景");
				return;
			}
	            String[] item = new String[scanNames.size()];
	            // Every item starts unchecked, which matches MultiChoiceID starting empty.
	            boolean[] booleans =new boolean[scanNames.size()];
	            
	            for (int i = 0; i <item.length; i++) {
	            	item[i] = (String) scanNames.get(i);
	            	booleans[i] = false;
				}
	            new AlertDialog.Builder(mContent)
	                    .setTitle("场景选择")
	                    .setMultiChoiceItems(item, booleans, new DialogInterface.OnMultiChoiceClickListener() {
	                        @Override
	                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
	                            if (isChecked) {
	                            	// Positions are appended in click order, e.g. checking 2 then
	                            	// 0 gives [2, 0], and the scene inserts on confirm follow that
	                            	// order.
	                            	MultiChoiceID.add(which);
	                            }else{
	                            	//取消选中时，从已选列表中移除
	                            	for(int i=0;i<MultiChoiceID.size();i++){											
	                            		// The stored Integer is unboxed before ==, so positions
	                            		// are compared by value.
	                            		if((Integer)MultiChoiceID.get(i)==which){
	                            			MultiChoiceID.remove(i);
	                            		}
	    							}
	                            }
	                        	
	                           
	                        }
	                    })
	                    .setPositiveButton("确定",
	                            new DialogInterface.OnClickListener() {
	                                public void onClick(
	                                        DialogInterface dialog,
	                                        int which) {
	                                	// With nothing checked, confirm does nothing: no insert
	                                	// and no toast. Otherwise each checked position maps to
	                                	// its scene id for one scene-audio row, then the audio row
	                                	// is inserted once, however many scenes were chosen.
	                                	if (MultiChoiceID!=null && MultiChoiceID.size()>0) {
	                                		for(int i=0;i<MultiChoiceID.size();i++){	
	                                			//在场景音频表中插入一条记录
		    									SceneDBHelper.insertSceneContentByAudio(SceneDBHelper.getDatabase(), (String)scanListId.get((Integer)MultiChoiceID.get(i)), beanList);
		    								}
		    						//在音频表中插入一条记录
	 	                                	AudioDB.getIntences().insertAudio(beanList);
	                                		ToastUtils.show(mContent, "添加完成");
                                		  }
	                                }
	                            })
	             
	                    .create().show();
	            
	      


	}
}
