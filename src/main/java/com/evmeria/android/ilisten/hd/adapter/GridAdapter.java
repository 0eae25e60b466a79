/*
 * Shows a paged list of BaseBean items as grid cells. Each cell has a name, an age label, an
 * optional mark, a rating count in parentheses and an icon loaded through ImageLoader. Later pages
 * are appended through addData, which accepts only the page directly after the last one accepted.
 * A tap on a cell's top layer is sent to the subclass through onClickItem with the cell's
 * position, which is stored as the view's tag. Subclasses supply only onClickItem.
 */
package com.evmeria.android.ilisten.hd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.hd.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public abstract class GridAdapter extends BaseAdapter {
    /**
     * The caller's list is stored as-is, not copied, so getAllData hands back the same object that
     * addData appends to.
     */
    private ArrayList<BaseBean> items;
    private LayoutInflater inflater = null;
    /**
     * Number of the last page accepted. The list passed to the constructor counts as page 1.
     */
    private int page = 1;

    public GridAdapter(Context context, ArrayList<BaseBean> newsitems) {
        // The inflater comes from the application instance rather than the context argument.
        inflater = LayoutInflater.from(MyApplication.getInstances());
        items = newsitems;
        page = 1;
    }

    public ArrayList<BaseBean> getAllData() {
        return items;
    }

    /**
     * Appends only the next page and returns whether it did. With page 1, pageP 2 is appended and
     * page becomes 2. A repeated pageP 2 then fails, because 2+1 != 2. pageP 1 is always rejected,
     * and a null list returns false without moving page.
     */
    public boolean addData(ArrayList<BaseBean> listDatas, int pageP) {
        if (pageP != 1 && page + 1 == pageP) {
            if (listDatas != null) {
                page = pageP;
                if (items == null) {
                    items = new ArrayList<BaseBean>();
                }
                items.addAll(listDatas);
                // Redraws the grid after the append. It runs only on the accepted path.
                notifyDataSetChanged();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BaseBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across appends.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseBean baseBean = getItem(position);
        if (baseBean != null) {
            Hodler hodler;
            // View-holder reuse: the child views are looked up once per inflated cell and cached
            // in the tag. Recycled cells skip findViewById.
            if (convertView == null) {
                hodler = new Hodler();
                convertView = inflater.inflate(R.layout.hd_storygv_item, null);
                hodler.icon = (ImageView) convertView.findViewById(R.id.storygv_item_icon_img);
                hodler.name = (TextView) convertView.findViewById(R.id.storygv_item_name_tv);
                hodler.isYCImg = convertView.findViewById(R.id.storygv_item_yuanchuang_icon);
                hodler.cats = (TextView) convertView.findViewById(R.id.storygv_item_cat_tv);
                hodler.ageView = (TextView) convertView.findViewById(R.id.storygv_item_age_tv);
                hodler.rateTimes = (TextView) convertView.findViewById(R.id.storygv_item_rate_times_tv);
                hodler.topLayer = convertView.findViewById(R.id.story_item_top_layer);
                convertView.setTag(hodler);
            } else {
                hodler = (Hodler) convertView.getTag();
            }
            hodler.name.setText(baseBean.getStr("name_label"));
            hodler.ageView.setText(baseBean.getStr("age_label"));
            // The mark shows only when the value is exactly "1". Any other value, including null,
            // hides it.
            hodler.isYCImg.setVisibility("1".equals(baseBean.getStr("is_yuanchuang")) ? View.VISIBLE : View.GONE);
            // A count of "12" is shown as "(12)".
            hodler.rateTimes.setText("(" + baseBean.getStr("rank_count") + ")");

            String iconUrl = baseBean.getStr("icon_url");
            // Loading is skipped when the URL is empty or null.
            if (!StringUtils.isNullOrNullStr(iconUrl))
                ImageLoader.getInstance().displayImage(iconUrl, hodler.icon, MyApplication.getInstances().getPosterAudioImgOptions());

            // The position is re-tagged on every bind, so a recycled cell reports its current
            // position, not the one it was first created for.
            hodler.topLayer.setTag(position);
            hodler.topLayer.setOnClickListener(listener);
        }
        return convertView;
    }

    /**
     * One listener is shared by all cells. It reads the Integer position tag set in getView and
     * ignores views without one.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer index = (Integer) view.getTag();
            if (index != null) {
                onClickItem(index);
            }
        }
    };

    /**
     * Receives the tapped cell's position in the adapter.
     */
    public abstract void onClickItem(int index);

    private class Hodler {
        ImageView icon;
        TextView name;
        TextView cats;
        TextView ageView, rateTimes;
        View isYCImg, topLayer;
    }
}
