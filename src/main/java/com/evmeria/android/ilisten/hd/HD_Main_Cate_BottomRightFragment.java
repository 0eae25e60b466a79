/*
 * Shows a grid of second-level category entries inside a fragment, taken either from a list passed
 * in its arguments or fetched over the network as a top list or a topic list. The factory packs
 * the request type, category code, optional list and title colour into a Bundle. onCreateView
 * unpacks them and sets the title. initView then shows the loading state and, after a short delay,
 * calls getCateData, which picks the data source by request type. Every load outcome is stored in
 * loadingStatus and applied by refreshView, which chooses which of the grid, loading, no-data,
 * network-error and loading-error views are visible. Taps on a cell go to the registered callback
 * with that item's code and name.
 */
package com.evmeria.android.ilisten.hd;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.biz.TopListBiz;
import com.evmeria.android.ilisten.biz.TopicBiz;
import com.evmeria.android.utils.AgeUtil;
import com.evmeria.android.utils.EnumUtil;
import com.evmeria.android.utils.colorart.DrawableUtil;
import com.evmeria.android.view.FooterGrideView;
import com.evmeria.android.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class HD_Main_Cate_BottomRightFragment extends BaseFragment implements
        View.OnClickListener {
    private final static String EXTRAS_KEY_REQUESTTYPE = "requestType";
    private final static String EXTRAS_KEY_CATECODE = "catecode";
    private final static String EXTRAS_KEY_THEMECOLOR = "theme_color";
    private final static String EXTRAS_KEY_DATAARRAY = "data_array";
    /**
     * Request types choose the data source in getCateData and the field keys and view type used by
     * the adapter; any other value makes getCateData load nothing.
     */
    public final static String REQUESTTYPE_ILISTEN_GETTOPLIST = "ilisten.getToplist";
    public final static String REQUESTTYPE_ILISTEN_GETAUDIOTOPICS = "ilisten.getAudioTopics";
    public final static String REQUESTTYPE_LOCAL = "local";
    public final static String TOPLIST_NAME = "最热排行";
    public final static String TOPIC_NAME = "专题特色";

    private String cateName;// 大类名称
    public ArrayList<BaseBean> cateTwoData;// 分类子集
    private FooterGrideView cateTwoView;
    private String requestType;
    private TextView title;
    private View loadingView;
    private View noDataView;
    private View neterrorView;
    private View loadingErrorView;
    private HD_CateGvAdapter hd_CateGvAdapter;
    /**
     * Receives cell taps; while it is null, the adapter's listener ignores taps.
     */
    private IHD_Main_Cate_BottomRightFragment callback;
    /**
     * Current load outcome; it must be set before refreshView runs, because refreshView switches
     * on it.
     */
    private EnumUtil.CateLoadingStatus loadingStatus;
    private int titleBgColor;
    private TopListBiz topListBiz = new TopListBiz();
    private TopicBiz topicBiz = new TopicBiz();

    public void setCallback(IHD_Main_Cate_BottomRightFragment callback) {
        this.callback = callback;
    }

    /**
     * A null list or a colour of zero is not stored, so in those cases onCreateView leaves
     * cateTwoData null and titleBgColor at its field default of zero, which for the colour gives
     * the same result as passing zero.
     */
    public static HD_Main_Cate_BottomRightFragment getHD_Main_Cate_BottomRightFragment(
            String requestType, String catecode, ArrayList<BaseBean> datas,
            int titleBgColor) {
        Bundle args = new Bundle();
        args.putString(EXTRAS_KEY_REQUESTTYPE, requestType);
        args.putString(EXTRAS_KEY_CATECODE, catecode);
        if (datas != null) {
            args.putSerializable(EXTRAS_KEY_DATAARRAY, datas);
        }
        if (titleBgColor != 0) {
            args.putInt(EXTRAS_KEY_THEMECOLOR, titleBgColor);
        }

        HD_Main_Cate_BottomRightFragment fragment = new HD_Main_Cate_BottomRightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(
                R.layout.hd_main_cate_bottom_right_fragment, container, false);

        title = (TextView) findViewById(R.id.hd_main_cate_name_title);
        loadingView = findViewById(R.id.hd_main_audio_list_loading);
        noDataView = findViewById(R.id.hd_main_audio_list_nodata);
        neterrorView = findViewById(R.id.hd_main_audio_list_neterror);
        loadingErrorView = findViewById(R.id.hd_main_audio_list_loadingerror);
        cateTwoView = (FooterGrideView) findViewById(R.id.cate_two_gv);
        neterrorView.setOnClickListener(this);
        loadingErrorView.setOnClickListener(this);

        // Each key is read only if present, so absent values keep the field defaults. The catecode
        // argument becomes the title text.
        Bundle args = getArguments();
        if (args.containsKey(EXTRAS_KEY_REQUESTTYPE)) {
            requestType = args.getString(EXTRAS_KEY_REQUESTTYPE);
        }
        if (args.containsKey(EXTRAS_KEY_CATECODE)) {
            cateName = args.getString(EXTRAS_KEY_CATECODE);
        }
        if (args.containsKey(EXTRAS_KEY_DATAARRAY)) {
            cateTwoData = (ArrayList<BaseBean>) args
                    .getSerializable(EXTRAS_KEY_DATAARRAY);
        }
        if (args.containsKey(EXTRAS_KEY_THEMECOLOR)) {
            titleBgColor = args.getInt(EXTRAS_KEY_THEMECOLOR);
        }
        // Must follow the colour read above, because setTitle builds the title background from
        // titleBgColor.
        setTitle(cateName);
        return fragmentView;
    }

    /**
     * Must run after onCreateView, since refreshView uses the views found there.
     */
    public void initView() {
        loadingStatus = EnumUtil.CateLoadingStatus.Loading;
        refreshView();

        // The Handler is bound to the calling thread's Looper, so getCateData runs on that thread
        // about 100 ms after the loading view is shown.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCateData();
            }
        }, 100);
    }

    private void getCateData() {
        // Local mode shows the passed-in list at once. A null list becomes an empty adapter and
        // still reports Success, leaving an empty grid.
        if (REQUESTTYPE_LOCAL.equals(requestType)) {
            hd_CateGvAdapter = new HD_CateGvAdapter(MyApplication
                    .getInstances(), cateTwoData);
            cateTwoView.setAdapter(hd_CateGvAdapter);
            loadingStatus = EnumUtil.CateLoadingStatus.Success;
            refreshView();
        } else if (REQUESTTYPE_ILISTEN_GETTOPLIST.equals(requestType)) {
            requestTopListFromNet();
        } else if (REQUESTTYPE_ILISTEN_GETAUDIOTOPICS.equals(requestType)) {
            requestTopicFromNet();
        }
    }

    private void requestTopListFromNet() {
        // With no connection the request is skipped and the network-error view is shown; tapping
        // that view calls getCateData again.
        if (!NetworkUtils.isConnected(MyApplication.getInstances())) {
            loadingStatus = EnumUtil.CateLoadingStatus.NoNetwork;
            refreshView();
        } else {
            // The biz object is recreated only if the field has been cleared.
            if (topListBiz == null) {
                topListBiz = new TopListBiz();
            }
            topListBiz.getTopList(new TopListBiz.ResultCallBack() {

                @Override
                public void onStart() {

                }

                @Override
                public void onError(int errorNo, String strMsg) {
                    loadingStatus = EnumUtil.CateLoadingStatus.Error;
                    refreshView();
                }

                @Override
                public void onResult(ArrayList<BaseBean> datas) {

                    // Logs each item's data map before the result is judged.
                    if (datas != null) {
                        for (BaseBean bean : datas) {
                            Logger.d(bean.getDataMap());
                        }
                    }

                    // A null result and an empty result both count as NoData. Otherwise the grid
                    // is made visible first, and then a new adapter replaces any previous one.
                    if (datas != null && datas.size() != 0) {
                        loadingStatus = EnumUtil.CateLoadingStatus.Success;
                        refreshView();
                        hd_CateGvAdapter = new HD_CateGvAdapter(MyApplication
                                .getInstances(), datas);
                        cateTwoView.setAdapter(hd_CateGvAdapter);
                    } else {
                        loadingStatus = EnumUtil.CateLoadingStatus.NoData;
                        refreshView();
                    }
                }
            });
        }
    }

    private void requestTopicFromNet() {
        if (!NetworkUtils.isConnected(MyApplication.getInstances())) {
            loadingStatus = EnumUtil.CateLoadingStatus.NoNetwork;
            refreshView();
        } else {
            // The topic filter joins the result of AgeUtil.getBirthday_data and the result of
            // adding 1 to it, with an underscore between them.
            String birthday = AgeUtil.getBirthday_data() + "_" + (AgeUtil.getBirthday_data() + 1);
            if (topicBiz == null) {
                topicBiz = new TopicBiz();
            }
            // Handles the result the same way as the top list, except that the request is filtered
            // by the birthday string.
            topicBiz.getTopicList(birthday, new TopicBiz.ResultCallBack() {

                @Override
                public void onStart() {

                }

                @Override
                public void onError(int errorNo, String strMsg) {
                    loadingStatus = EnumUtil.CateLoadingStatus.Error;
                    refreshView();
                }

                @Override
                public void onResult(ArrayList<BaseBean> datas) {

                    if (datas != null) {
                        for (BaseBean bean : datas) {
                            Logger.d(bean.getDataMap());
                        }
                    }

                    // As with the top list, null or empty means NoData, and anything else installs
                    // a new adapter.
                    if (datas != null && datas.size() != 0) {
                        loadingStatus = EnumUtil.CateLoadingStatus.Success;
                        refreshView();
                        hd_CateGvAdapter = new HD_CateGvAdapter(MyApplication
                                .getInstances(), datas);
                        cateTwoView.setAdapter(hd_CateGvAdapter);
                    } else {
                        loadingStatus = EnumUtil.CateLoadingStatus.NoData;
                        refreshView();
                    }
                }
            });
        }
    }

    /**
     * The background is rebuilt from titleBgColor on each call, so when no colour was given, zero
     * is passed to DrawableUtil unchanged.
     */
    private void setTitle(String title2) {
        title.setText(title2);
        title.setBackgroundDrawable(DrawableUtil
                .getTitleShapeDrawable(titleBgColor));
    }

    @Override
    public void onClick(View v) {
        // Both error views retry through getCateData without first switching to Loading, so the
        // error view stays visible until the next outcome replaces it.
        switch (v.getId()) {
            case R.id.hd_main_audio_list_neterror:
                getCateData();
                break;
            case R.id.hd_main_audio_list_loadingerror:
                getCateData();
                break;
            default:
                break;
        }
    }

    /**
     * Binds BaseBean items to grid cells, reading the name and icon fields that match the
     * fragment's request type. The type depends only on requestType, so every item in one adapter
     * shares the same type and the same cell layout.
     */
    public class HD_CateGvAdapter extends BaseAdapter {
        private final int VIEW_TYPE = 3;
        private final int TYPE_CATE = 0;
        private final int TYPE_TOPLIST = 1;
        private final int TYPE_TOPIC = 2;
        private LayoutInflater inflater = null;
        private ArrayList<BaseBean> catInfos = null;

        /**
         * A null list is replaced by an empty one, so getCount and getItem always work on a
         * non-null list.
         */
        public HD_CateGvAdapter(Context context, ArrayList<BaseBean> infos) {
            if (infos == null) {
                infos = new ArrayList<BaseBean>();
            }
            catInfos = infos;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        @Override
        public int getItemViewType(int position) {
            // For an unrecognised request type this returns -1, which AdapterView treats as its
            // ignore type, so those cells are not recycled; getView then finds no matching case
            // and binds a null name and no icon.
            if (REQUESTTYPE_LOCAL.equals(requestType)) {
                return TYPE_CATE;
            } else if (REQUESTTYPE_ILISTEN_GETTOPLIST.equals(requestType)) {
                return TYPE_TOPLIST;
            } else if (REQUESTTYPE_ILISTEN_GETAUDIOTOPICS.equals(requestType)) {
                return TYPE_TOPIC;
            }
            return -1;
        }

        @Override
        public int getCount() {
            return catInfos.size();
        }

        @Override
        public BaseBean getItem(int position) {
            return catInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Hodler hodler = null;
            BaseBean info = getItem(position);
            String name = null;
            String iconUrl = null;

            int viewType = getItemViewType(position);
            // A new cell caches its child views in a holder stored as the view's tag; recycled
            // cells read the holder back instead of searching again.
            if (convertView == null) {
                hodler = new Hodler();
                convertView = inflater.inflate(
                        R.layout.hd_main_cate_right_item, parent, false);
                hodler.labelTv = (TextView) convertView
                        .findViewById(R.id.categv_item_name_tv);
                hodler.iconIv = (RoundedImageView) convertView
                        .findViewById(R.id.categv_item_icon_img);
                hodler.topLayer = convertView
                        .findViewById(R.id.story_item_top_layer);
                convertView.setTag(hodler);
            } else {
                hodler = (Hodler) convertView.getTag();
            }

            // Each request type stores name and icon under different keys, for example
            // toplist_name and toplist_icon for top-list items.
            switch (viewType) {
                case TYPE_CATE:
                    name = info.getStr("cat_name");
                    iconUrl = info.getStr("cat_icon_url");
                    break;
                case TYPE_TOPLIST:
                    name = info.getStr("toplist_name");
                    iconUrl = info.getStr("toplist_icon");
                    break;
                case TYPE_TOPIC:
                    name = info.getStr("topic_name");
                    iconUrl = info.getStr("icon_url");
                    break;
            }
            hodler.labelTv.setText(name);
            // When there is no usable URL, any pending load is cancelled and the image cleared.
            // Without this, a recycled cell could keep the previous item's icon or receive it
            // late.
            if (!TextUtils.isEmpty(iconUrl) && !StringUtils.isNullOrNullStr(iconUrl)) {
                ImageLoader.getInstance().displayImage(
                        iconUrl,
                        hodler.iconIv,
                        MyApplication.getInstances()
                                .getTwoCateCoverOptions());
            } else {
                ImageLoader.getInstance().cancelDisplayTask(hodler.iconIv);
                hodler.iconIv.setImageDrawable(null);
            }

            // The position tag is rewritten on every bind, so a recycled cell reports its current
            // position to the listener rather than the old one.
            hodler.topLayer.setTag(position);
            hodler.topLayer.setOnClickListener(listener);
            return convertView;
        }

        /**
         * One listener is shared by all cells; it finds the tapped item through the position tag
         * on the clicked top layer.
         */
        private View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Integer pos = (Integer) v.getTag();
                if (pos == null || callback == null)
                    return;

                // Reads from the adapter held in the fragment field, which each load path assigns
                // just before setting it on the grid, so it is the adapter currently shown.
                BaseBean info = hd_CateGvAdapter.getItem(pos);
                Logger.d(info.getDataMap());
                // Each type sends its own id and name fields to the same callback method; a topic
                // cell, for example, sends topic_id and topic_name.
                switch (getItemViewType(pos)) {
                    case TYPE_CATE:
                        String id = info.getStr("cat_code");
                        String name = info.getStr("cat_name");
                        callback.oncClickOneCate(id, name);
                        break;
                    case TYPE_TOPLIST:
                        String toplistId = info.getStr("toplist_id");
                        String toplistName = info.getStr("toplist_name");
                        callback.oncClickOneCate(toplistId, toplistName);
                        break;
                    case TYPE_TOPIC:
                        String topicId = info.getStr("topic_id");
                        String topicName = info.getStr("topic_name");
                        callback.oncClickOneCate(topicId, topicName);
                        break;
                }
            }
        };

        /**
         * Holds one cell's views so that getView does not have to look them up again.
         */
        private class Hodler {
            TextView labelTv;
            RoundedImageView iconIv;
            View topLayer;
        }
    }

    /**
     * Shows one state view and hides the others. The Loading case does not change the grid's
     * visibility, and a NoData result shows only the no-data view.
     */
    private void refreshView() {
        switch (loadingStatus) {
            case NoNetwork:
                cateTwoView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                loadingErrorView.setVisibility(View.GONE);
                neterrorView.setVisibility(View.VISIBLE);
                break;
            case Loading:
                loadingView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                neterrorView.setVisibility(View.GONE);
                loadingErrorView.setVisibility(View.GONE);
                break;
            case Success:
                cateTwoView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                neterrorView.setVisibility(View.GONE);
                loadingErrorView.setVisibility(View.GONE);
                break;
            case Error:
                cateTwoView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                neterrorView.setVisibility(View.GONE);
                loadingErrorView.setVisibility(View.VISIBLE);
                break;
            case NoData:
                cateTwoView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                neterrorView.setVisibility(View.GONE);
                loadingErrorView.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Implemented by the host to handle cell taps. The code passed in is cat_code, toplist_id or
     * topic_id, depending on the request type.
     */
    public interface IHD_Main_Cate_BottomRightFragment {
        void oncClickOneCate(String code, String name);
    }

}
