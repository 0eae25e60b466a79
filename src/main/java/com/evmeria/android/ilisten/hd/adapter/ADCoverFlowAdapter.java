/*
 * Supplies a cover-flow widget with ad beans and one bitmap per ad. The bitmaps live in a static
 * array shared by every instance and tied to the list it was built for; constructing an adapter
 * rebuilds that array only when the list or its size differs. Lists of more than three ads fetch
 * every image through the image loader with the app's ad options. Shorter lists take bundled
 * drawables for three fixed titles and fetch the rest. Each fetched slot shows a bundled
 * placeholder once loading starts and is replaced when loading completes.
 */
package com.evmeria.android.ilisten.hd.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.view.coverflow.CoverFlowAdapter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class ADCoverFlowAdapter extends CoverFlowAdapter {

	private ArrayList<BaseBean> ADList;
    private Context mContext;
    /**
     * Static, so a second adapter built with a different list replaces the array that earlier
     * adapters also read from. bitmapsList records which list the array belongs to, compared by
     * reference rather than by contents.
     */
    private static Bitmap[] bitmaps;
    private static ArrayList<BaseBean> bitmapsList;
	public ADCoverFlowAdapter(Context mContext, ArrayList<BaseBean> ADList){
		this.mContext=mContext;
		this.ADList=ADList;
		initBitmaps();
	}

	private void initBitmaps() {
		// The array is built only when it is absent, empty, or was built for another list or size.
		// An empty ADList leaves a zero-length array, so the next construction builds it again.
		if(bitmaps==null||bitmaps.length==0||bitmapsList!=ADList||bitmaps.length!=ADList.size()){
			bitmaps = new Bitmap[ADList.size()];
			bitmapsList = ADList;
			// Late load callbacks fill the array they were started for, not a newer one.
			final Bitmap[] slots = bitmaps;
			// The count picks the path: with 4 ads all four are fetched remotely; with 3 ads each
			// title is checked first.
			if(ADList.size()>3){
				for (int i = 0; i < ADList.size(); i++) {
					final int position=i;
					ImageLoader.getInstance().loadImage(ADList.get(position).getStr("image"), MyApplication.getInstances().getADImgOptions(), new ImageLoadingListener() {
		
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							// The placeholder is written when loading starts; a failed or
							// cancelled load leaves it in the slot.
							slots[position]=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.local_ad_default);
						}
		
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						}
		
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							slots[position]=loadedImage;
						}
		
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							
						}
					});
				}
			}else{
				for (int i = 0; i < ADList.size(); i++) {
					final int position=i;
					BaseBean bean=ADList.get(position);
					// Only exact title matches use a bundled image, decoded at once, so the slot
					// is filled before the constructor returns.
					if("常见问题解答".equals(bean.getStr("title"))){
						bitmaps[position]=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.local_ad0);	
					}else if("经典童话".equals(bean.getStr("title"))){
						bitmaps[position]=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.local_ad1);			
					}else if("钢琴曲".equals(bean.getStr("title"))){
						bitmaps[position]=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.local_ad2);			
					}else{		
						// This call passes no options, so it uses the loader's defaults, unlike
						// the ad options in the branch above.
						ImageLoader.getInstance().loadImage(ADList.get(position).getStr("image"), new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								slots[position]=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.local_ad_default);
							}
			
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								Log.e("failed", "das");
							}
			
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								slots[position]=loadedImage;
									
								
							}
			
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								Log.e("canceled", "das");
								
							}
						});
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return ADList==null?0:ADList.size();
	}

	@Override
	public BaseBean getItem(int i) {
		return ADList.get(i);
	}
	
	@Override
	public Bitmap getImage(int i) {
		// A slot stays null until a callback or the title match fills it. The index must fit the
		// current shared array, which follows the most recently constructed adapter's list.
		return bitmaps[i];
	}
}
