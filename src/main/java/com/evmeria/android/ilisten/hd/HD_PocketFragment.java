/*
 * Shows the pocket page of the HD app: a baby profile header, shortcut buttons that ask the host
 * HD_MainActivity to swap its top-right panel, a badge with the number of running downloads, and a
 * grid of story scenes with an edit mode. Every onResume calls initView, which reads the profile
 * from UserInfoPreferenceUtil and rebuilds the scene grid from AudioDB. Scenes come from the
 * network only on a first run, guarded by the get_scene_list_from_net preference. The grid list
 * always ends with a synthetic placeholder cell that opens the add-scene dialogs; scene ids
 * shorter than six characters are treated as network scenes, while custom scenes get
 * millisecond-timestamp ids. Adding, renaming and deleting a scene write through SceneDBHelper and
 * then reload the grid, and EventService events between onActivityCreated and onDestroy refresh
 * the badge and the scene list.
 */
package com.evmeria.android.ilisten.hd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.download.DownLoadConfigUtil;
import com.evmeria.android.event.EventArgs;
import com.evmeria.android.event.EventService;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.event.IEventHandler;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.dao.OneScene;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.ilisten.db.SceneDBHelper;
import com.evmeria.android.ilisten.hd.dialog.SceneChoiceDialog;
import com.evmeria.android.ilisten.hd.dialog.SceneCustomDialog;
import com.evmeria.android.ilisten.hd.dialog.SceneDeleteDialog;
import com.evmeria.android.ilisten.hd.dialog.SceneLoadingDialog;
import com.evmeria.android.ilisten.login.Login;
import com.evmeria.android.ilisten.login.RegisterByBabyInfoToNet;
import com.evmeria.android.utils.AgeUtil;
import com.evmeria.android.utils.AppSettingPreferenceUtil;
import com.evmeria.android.utils.EnumUtil;
import com.evmeria.android.utils.ImageUtils;
import com.evmeria.android.utils.UserInfoPreferenceUtil;
import com.evmeria.android.utils.colorart.DrawableUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 口袋故事
 */
public class HD_PocketFragment extends BaseFragment implements View.OnClickListener, IEventHandler {
    private ImageView babyHeadImg;
    private ImageView editSceneImg;
    private View myDownloadImg;
    private TextView myDownloadCount;
    private View mostplayedImg;
    private View lastPlayedImg;
    private View cloudStoryImg;
    private View favoritedImg;
    private TextView babyNameTv;
    private TextView babyAgeTv;
    private TextView userIsLogin;
    private RelativeLayout babyInfoLl;
    /**
     * Kept from onAttach so onEvent can post its view updates through runOnUiThread.
     */
    private Activity mActivity;
    private GridView sceneGridView;
    /**
     * One list instance shared with each adapter built by showSceneView, which clears and refills
     * it; its last element is always the placeholder from addCustomSceneData.
     */
    private ArrayList<BaseBean> sceneList;
    private SceneGridViewAdapter adapter;
    private SceneCustomDialog sceneCustomDialog;
    private SceneChoiceDialog sceneChoiceDialog;
    private SceneDeleteDialog sceneDeleteDialog;
    /**
     * Static, so the edit state is shared by all instances and outlives a recreated fragment;
     * initView restores the edit button icon from it.
     */
    private static boolean isEditScene = false;
    private boolean isLenovoA2270;
    /**
     * Created by the first request that shows a view, then reused for retries; the shown code
     * never sets it back to null.
     */
    private SceneLoadingDialog dialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_hd_pocket, parent, false);
        sceneGridView = (GridView) findViewById(R.id.pocket_scene_gv);
        babyHeadImg = (ImageView) findViewById(R.id.pocket_baby_head_img);
        editSceneImg = (ImageView) findViewById(R.id.pocket_edit_scene);
        myDownloadImg = findViewById(R.id.pocket_downloaded_img);
        myDownloadCount = (TextView) findViewById(R.id.pocket_downloaded_count);
        mostplayedImg = findViewById(R.id.pocket_mostplayed_img);
        lastPlayedImg = findViewById(R.id.pocket_lastplayed_img);
        cloudStoryImg = findViewById(R.id.pocket_cloudstory_img);
        favoritedImg = findViewById(R.id.pocket_favorite_img);
        babyNameTv = (TextView) findViewById(R.id.pocket_baby_name_tv);
        babyAgeTv = (TextView) findViewById(R.id.pocket_baby_age_tv);
        userIsLogin = (TextView) findViewById(R.id.pocket_baby_islogin_tv);
        babyInfoLl = (RelativeLayout) findViewById(R.id.poket_baby_info_ll);
        // Every one of these listeners routes to onClick, which dispatches on the view id.
        babyHeadImg.setOnClickListener(this);
        editSceneImg.setOnClickListener(this);
        myDownloadImg.setOnClickListener(this);
        mostplayedImg.setOnClickListener(this);
        lastPlayedImg.setOnClickListener(this);
        babyInfoLl.setOnClickListener(this);
        cloudStoryImg.setOnClickListener(this);
        favoritedImg.setOnClickListener(this);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the remove in onDestroy, so events reach this fragment only between these
        // two callbacks.
        EventService.getInstance().add(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so profile, badge and scenes reflect changes made on other screens
        // while this one was paused.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventService.getInstance().remove(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The avatar and the profile row behave alike: when logged in they open HD_MoreActivity
        // with 6 and a slide animation, otherwise they start the login flow.
        case R.id.pocket_baby_head_img:
            if (Constant.isLoginHD) {
                HD_MoreActivity.startHD_MoreActivity(getActivity(), 6);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            } else {
                new Login().Login_main(getActivity());
            }
            break;
        // The cloud story panel needs a login; the other shortcuts below do not.
        case R.id.pocket_cloudstory_img:
            if (Constant.isLoginHD) {
                ((HD_MainActivity) getActivity()).replaceTopRightToCloudStory();
            } else {
                new Login().Login_main(getActivity());
            }
            break;
        case R.id.poket_baby_info_ll:
            if (Constant.isLoginHD) {
                HD_MoreActivity.startHD_MoreActivity(getActivity(), 6);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            } else {
                new Login().Login_main(getActivity());
            }
            break;
        // These casts need the host to be HD_MainActivity; any other activity throws
        // ClassCastException here.
        case R.id.pocket_downloaded_img:
            ((HD_MainActivity) getActivity()).replaceTopRightToDownload();
            break;
        case R.id.pocket_mostplayed_img:
            ((HD_MainActivity) getActivity()).replaceTopRightToMost();
            break;
        case R.id.pocket_lastplayed_img:
            ((HD_MainActivity) getActivity()).replaceTopRightToLately();
            break;
        case R.id.pocket_favorite_img:
            ((HD_MainActivity) getActivity()).replaceTopRightToFavorite();
            break;
        case R.id.pocket_edit_scene:
            // Leaving edit mode: the icon and the visible cells switch back without rebuilding the
            // adapter.
            if (isEditScene) {
                isEditScene = false;
                editSceneImg.setBackgroundResource(R.drawable.pocket_scene_edit_selector);
                adapter.notifyToRefreshEdit();
            } else {
                // A size of one or less means only the placeholder is present, so there is nothing
                // to edit; a null list skips this check.
                if (sceneList != null && sceneList.size() <= 1) {
                    ToastUtils.show(getActivity(), "还没有场景哦，快去添加几个吧!");
                    return;
                }
                isEditScene = true;
                editSceneImg.setBackgroundResource(R.drawable.pocket_scene_edit_ok_selector);
                // notifyToRefreshEdit changes only the cells on screen; off-screen cells pick up
                // isEditScene in getView when they are bound.
                adapter.notifyToRefreshEdit();
            }
            break;
        }
    }

    public void initView() {
        if (isEditScene) {
            editSceneImg.setBackgroundResource(R.drawable.pocket_scene_edit_ok_selector);
        } else {
            editSceneImg.setBackgroundResource(R.drawable.pocket_scene_edit_selector);
        }
        // The static flag is set before the registration call, so while it stays true the
        // registration runs only once.
        if (!Login.isHaveBaby) {
            Login.isHaveBaby = true;
            new RegisterByBabyInfoToNet().ByBabyInfoToNetMain(getActivity());
        }
        String path = UserInfoPreferenceUtil.getValue("kid_header", "");
        if (Constant.isLoginHD) {
            // Logged in: a missing avatar file falls back to ImageUtils.showBabyHeadImg instead of
            // a local decode.
            if (ImageUtils.fileIsExists(path)) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null)
                    babyHeadImg.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));
            } else {
                ImageUtils.showBabyHeadImg(getActivity(), babyHeadImg);
            }
        } else {
            // Logged out: a non-empty path whose file is missing leaves the image as it was; only
            // an empty path sets the default round head.
            if (!StringUtils.isEmpty(path)) {
                if (ImageUtils.fileIsExists(path)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null)
                        babyHeadImg.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));
                }
            } else {
                babyHeadImg.setBackgroundResource(R.drawable.ic_baby_head_img_cycle_def);
            }
        }
        // Falls back to the nickname 宝贝 when none is stored.
        babyNameTv.setText(UserInfoPreferenceUtil.getValue("kid_nickname", "宝贝"));
        babyAgeTv.setText(AgeUtil.getBirthday_data_cn());
        if (Constant.isLoginHD) {
            userIsLogin.setVisibility(View.GONE);
        } else {
            userIsLogin.setVisibility(View.VISIBLE);
            userIsLogin.setText("未登录");
        }
        // The badge is refreshed before the scene grid is rebuilt.
        refreshDownloadCount();
        initSceneView();
    }

    /**
     * 第一次请求网络加载成功后，将默认场景插入数据库，后续的判断数据显示，都是从数据库查询
     */
    private void initSceneView() {
        // Once the flag is true, scenes are read only from the database.
        if (AppSettingPreferenceUtil.getValue("get_scene_list_from_net", false)) {
            showSceneView();
        } else {
            // First run with default scenes already stored: prune them by the baby's age, show
            // them and set the flag so this pass is not repeated.
            if (AudioDB.getIntences().isHaveDefaultScene()) {
                ArrayList<BaseBean> sceneList = AudioDB.getIntences().getSceneList("");
                int age = AgeUtil.getBirthday_data();
                for (int i = 0; i < sceneList.size(); i++) {
                    BaseBean bean = sceneList.get(i);
                    int ageFrom = Integer.valueOf(bean.getStr("age_from"));
                    int ageTo = Integer.valueOf(bean.getStr("age_to"));
                    // Keeps only scenes with age_from <= age < age_to, as the network request
                    // does. With age_from 3 and age_to 6, ages 3 to 5 are kept, while 6 is deleted. A
                    // non-numeric age_from or age_to throws NumberFormatException here, because
                    // nothing catches it.
                    if (age < ageFrom || age >= ageTo) {
                        SceneDBHelper.deleteSceneById(bean.getStr("scene_id"));
                    }
                }
                showSceneView();
                AppSettingPreferenceUtil.setValue("get_scene_list_from_net", true);
            } else {
                // No stored scenes: fetch them. The flag is set as soon as the request is issued,
                // not when it completes, so later calls go straight to showSceneView and read
                // whatever the database then holds.
                requestSceneData(true);
                AppSettingPreferenceUtil.setValue("get_scene_list_from_net", true);
            }
        }
    }

    private void showSceneView() {
        // Created lazily and then reused, so adapters built earlier keep pointing at the same list
        // object.
        if (sceneList == null) {
            sceneList = new ArrayList<BaseBean>();
        }
        sceneList.clear();
        sceneList.addAll(AudioDB.getIntences().getSceneList(""));
        // The placeholder goes last; the adapter treats position getCount() - 1 as the add-scene
        // cell.
        sceneList.add(addCustomSceneData());
        // A new adapter is built on each reload with the application context, and it also serves
        // as the grid's item click listener.
        adapter = new SceneGridViewAdapter(MyApplication.getInstances(), sceneList);
        sceneGridView.setAdapter(adapter);
        sceneGridView.setOnItemClickListener(adapter);
    }

    /**
     * 初始化自定义场景，在sceneList最后一些
     * 
     * @return 初始化自定义场景对象
     */
    public BaseBean addCustomSceneData() {
        // Never stored in the database; its id 123456 is six characters long, and getView skips
        // loading a network icon for exactly this id.
        BaseBean bean = new BaseBean();
        bean.set("scene_id", "123456");
        bean.set("scene_name", "自定义");
        bean.set("scene_icon", "");
        bean.set("scene_background", "");
        bean.set("age_from", "-1");
        bean.set("age_to", "16");
        bean.set("is_default", "1");
        bean.set("is_local", "1");
        return bean;
    }

    /**
     * Does nothing when no loading dialog exists, so status updates are lost for requests made
     * without one.
     */
    private void refreshLoadingView(EnumUtil.SceneLoadingStatus status) {
        if (dialog != null) {
            dialog.refreshLoadingView(status);
        }
    }

    /**
     * Synchronized on the fragment. A dialog is created only for a visible request when none
     * exists yet, and its retry button calls this method again with true, reusing the same dialog.
     */
    private synchronized void requestSceneData(final boolean isRefreshView) {
        if (isRefreshView && (dialog == null)) {

            dialog = new SceneLoadingDialog(getActivity());

            dialog.setCallBack(new SceneDialogButtonClick() {

                @Override
                public void clickRetryButton() {
                    requestSceneData(true);
                }

            });

            dialog.show();

        }

        // Without a connection nothing is requested; a visible request only shows the NoNetwork
        // state.
        if (!NetworkUtils.isConnected(MyApplication.getInstances())) {
            if (isRefreshView) {
                refreshLoadingView(EnumUtil.SceneLoadingStatus.NoNetwork);
            }
        } else {
            if (isRefreshView) {
                refreshLoadingView(EnumUtil.SceneLoadingStatus.Loading);
            }

            // The request asks for all ages; the age filter is applied on the client in the
            // success handler.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("caller", "3007");
            params.put("prd_ver", Constant.PRD_VERSION);
            params.put("default", "0");
            params.put("age", "all");
            MyApplication.getInstances().getHttpTools()
                    .requestToParse("ilisten.getAudioScenes", params, new HttpTools.RequestCallback() {

                        @Override
                        public void success(Response r) {
                            super.success(r);
                            // Success needs a NORMAL status, a parsed map and retcode "0";
                            // anything else goes to error. A successful reply without scene_list
                            // changes nothing.
                            if ((r.status == ResponseState.NORMAL) && (r.getMap() != null)
                                    && r.getMap().getStr("retcode").equals("0")) {
                                if (r.getMap().get("scene_list") != null) {
                                    @SuppressWarnings("unchecked")
                                    ArrayList<BaseBean> list = (ArrayList<BaseBean>) r.getMap().get("scene_list");

                                    // Keeps scenes with ageFrom <= age < ageTo. With age 4, a 3 to
                                    // 6 scene is kept and a 5 to 8 scene is removed. Matches are
                                    // collected first and removed together so indexes do not shift
                                    // during the loop.
                                    int age = AgeUtil.getBirthday_data();
                                    try {
                                        ArrayList<BaseBean> removeList = new ArrayList<BaseBean>();
                                        for (int i = 0; i < list.size(); i++) {
                                            BaseBean bean = list.get(i);
                                            int ageFrom = Integer.valueOf(bean.getStr("age_from"));
                                            int ageTo = Integer.valueOf(bean.getStr("age_to"));
                                            if (ageFrom > age || ageTo <= age) {
                                                removeList.add(bean);
                                            }
                                        }
                                        if (removeList != null && removeList.size() > 0) {
                                            list.removeAll(removeList);
                                        }
                                    } catch (ClassCastException e) {
                                        e.printStackTrace();
                                    }
                                    // The filtered list is stored first, so showSceneView then
                                    // reads the new scenes back from the database.
                                    AudioDB.getIntences().insertDefaultSceneList(list);
                                    if (isRefreshView) {
                                        refreshLoadingView(EnumUtil.SceneLoadingStatus.Success);
                                        showSceneView();
                                    }
                                }

                            } else {
                                // Non-normal or failed responses share the error handling below.
                                error(r.status, "success error");
                            }
                        }

                        @Override
                        public void error(ResponseState s, String msg) {
                            super.error(s, msg);

                            // A visible request shows the Error state and waits for the retry
                            // button; a request made without a view is reissued straight away.
                            if (isRefreshView) {
                                refreshLoadingView(EnumUtil.SceneLoadingStatus.Error);
                            } else {
                                requestSceneData(isRefreshView);
                            }

                        }

                    });
        }
    }

    private void refreshDownloadCount() {
        // A count of zero hides the badge; any other count is shown as text, for example 3 shows
        // "3".
        int count = DownLoadConfigUtil.getDownloadingCount();
        if (count == 0) {
            myDownloadCount.setVisibility(View.GONE);
        } else {
            if (myDownloadCount.getVisibility() == View.GONE) {
                myDownloadCount.setVisibility(View.VISIBLE);
            }
            myDownloadCount.setText("" + count);
        }
    }

    /**
     * 显示添加场景Dialog 选择
     */
    private void showAddSceneDialog() {
        // Choice 1 opens the host's edit-scene panel, choice 2 opens the name dialog; the dialog
        // is dismissed after either value.
        sceneChoiceDialog = new SceneChoiceDialog(getActivity());
        sceneChoiceDialog.setCallBack(new ISceneChoiceDialog() {

            @Override
            public void clickWhichButton(int which) {
                switch (which) {
                case 1:
                    ((HD_MainActivity) getActivity()).replaceTopRightToEditScene();
                    break;
                case 2:
                    showSceneTitleEditDialog();
                    break;
                }
                sceneChoiceDialog.dismiss();
            }

        });
        sceneChoiceDialog.show();
    }

    /*** 自定义场景 DIALOG ****/
    @SuppressLint("InflateParams")
    private void showSceneTitleEditDialog() {
        sceneCustomDialog = new SceneCustomDialog(getActivity(), "请输入场景名", "");
        sceneCustomDialog.setCallBack(new ISceneCustomDialog() {

            @Override
            public void clickWhichButton(int which, String value) {
                switch (which) {
                case 1:
                    // A millisecond timestamp is far longer than six characters, so the grid
                    // treats this scene as custom: rename pen shown, local icon, list type
                    // "database".
                    String customSceneId = Long.toString(System.currentTimeMillis());
                    OneScene bean = new OneScene();
                    bean.setSceneName(value);
                    bean.setSceneId(customSceneId);
                    bean.setAgeFrom("0");
                    bean.setAgeTo("16");
                    bean.setIsDefault("1");
                    bean.setSceneBackground("");
                    bean.setSceneIcon("");
                    bean.setIsLocal("0");
                    // The new scene is stored before initSceneView reloads the grid from the
                    // database.
                    SceneDBHelper.insertOneScene(null, bean);
                    initSceneView();
                    sceneCustomDialog.dismiss();
                    break;
                case 2:
                    sceneCustomDialog.dismiss();
                    break;
                }
            }
        });
        sceneCustomDialog.show();
    }

    @SuppressLint({ "InflateParams", "NewApi" })
    private void editSceneNameDialog(final String sceneId, String sceneName) {
        sceneCustomDialog = new SceneCustomDialog(getActivity(), "场景重命名", sceneName);
        sceneCustomDialog.setCallBack(new ISceneCustomDialog() {

            @Override
            public void clickWhichButton(int which, String value) {
                switch (which) {
                case 1:
                    // Renames by id, then reloads so the title in the grid changes.
                    SceneDBHelper.renameOneScene(sceneId, value);
                    initSceneView();
                    sceneCustomDialog.dismiss();
                    break;
                case 2:
                    sceneCustomDialog.dismiss();
                    break;
                }
            }
        });
        sceneCustomDialog.show();
    }

    /**
     * Binds scene cells and handles taps; the last position is always the placeholder and every
     * earlier position is a stored scene.
     */
    private class SceneGridViewAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private Context context;
        private ArrayList<BaseBean> list;
        /**
         * Field shared between getView calls; each call points it at the holder of the cell it
         * binds.
         */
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

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

        }

        /**
         * Walks the visible positions and maps each to a child index relative to the first one.
         * With first 4, last 9 and 8 items, positions 4 to 7 map to children 0 to 3.
         */
        public void notifyToRefreshEdit() {
            int firstVisiblePosition = sceneGridView.getFirstVisiblePosition();
            int lastVisiblePosition = sceneGridView.getLastVisiblePosition();
            for (int wantedPosition = firstVisiblePosition; wantedPosition <= lastVisiblePosition
                    && wantedPosition < getCount(); wantedPosition++) {
                int wantedChild = wantedPosition - firstVisiblePosition;
                View view = sceneGridView.getChildAt(wantedChild);
                ViewHodlder holder = (ViewHodlder) view.getTag();
                String sceneId = list.get(wantedPosition).getStr("scene_id");
                // 自定义场景
                if (lastVisiblePosition == 0 || (wantedPosition == getCount() - 1)) {
                    // Placeholder cell: its add icon is hidden in edit mode and shown again, with
                    // the add image, when edit mode ends.
                    if (isEditScene) {
                        holder.hoverImg.setVisibility(View.INVISIBLE);
                        holder.iconImg.setVisibility(View.INVISIBLE);
                        holder.mBgImg.setVisibility(View.INVISIBLE);
                    } else {
                        holder.mBgImg.setVisibility(View.VISIBLE);
                        holder.hoverImg.setVisibility(View.VISIBLE);
                        holder.iconImg.setVisibility(View.VISIBLE);
                        holder.iconImg.setImageResource(R.drawable.add_custom_scene);
                    }
                }// 默认场景
                else if (wantedPosition < lastVisiblePosition || (wantedPosition == lastVisiblePosition)
                        && wantedPosition < getCount() - 1) {
                    // Real scenes: && binds tighter than ||, so this covers positions before the
                    // last visible one and the last visible one when it is not the final item. The
                    // delete button's tag carries the scene id for onClickListener.
                    if (isEditScene) {
                        // Ids under six characters, the network scenes, get no rename pen.
                        if (sceneId.length() < 6) {
                            holder.editPenImg.setVisibility(View.INVISIBLE);
                        } else {
                            holder.editPenImg.setVisibility(View.VISIBLE);
                        }
                        holder.deleteImg.setVisibility(View.VISIBLE);
                        holder.deleteImg.setOnClickListener(onClickListener);
                        holder.deleteImg.setTag(sceneId);
                    } else {
                        holder.deleteImg.setVisibility(View.INVISIBLE);
                        holder.editPenImg.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated only when there is no recycled view; recycled cells keep
            // their holder in the view tag.
            if (convertView == null) {
                holder = new ViewHodlder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_gv_scene_item, parent, false);
                holder.mBgImg = (ImageView) convertView.findViewById(R.id.list_gv_scene_item_bg_icon_img);
                holder.iconImg = (ImageView) convertView.findViewById(R.id.list_gv_scene_item_icon_img);
                holder.hoverImg = convertView.findViewById(R.id.list_gv_scene_item_icon_hover_img);
                holder.titleTv = (TextView) convertView.findViewById(R.id.list_gv_scene_item_title_tv);
                holder.deleteImg = (ImageView) convertView.findViewById(R.id.list_gv_scene_item_icon_delete_img);
                holder.editPenImg = (ImageView) convertView.findViewById(R.id.list_gv_scene_item_icon_pen_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHodlder) convertView.getTag();
            }
            if (isLenovoA2270) {
                holder.hoverImg.setVisibility(View.INVISIBLE);
            }
            final BaseBean bean = list.get(position);
            // Placeholder cell: no title, delete or pen, and its add icon is hidden while editing.
            if (position == getCount() - 1) {
                // 自定义场景
                if (isEditScene) {
                    holder.iconImg.setVisibility(View.INVISIBLE);
                    holder.mBgImg.setVisibility(View.INVISIBLE);
                    holder.hoverImg.setVisibility(View.INVISIBLE);
                } else {
                    holder.iconImg.setVisibility(View.VISIBLE);
                    holder.iconImg.setImageResource(R.drawable.add_custom_scene);
                    holder.mBgImg.setVisibility(View.VISIBLE);
                    holder.hoverImg.setVisibility(View.VISIBLE);
                }
                holder.titleTv.setVisibility(View.INVISIBLE);
                holder.deleteImg.setVisibility(View.INVISIBLE);
                holder.editPenImg.setVisibility(View.INVISIBLE);
            } else if (position < getCount() - 1) {
                // 默认场景
                holder.iconImg.setVisibility(View.VISIBLE);
                // A network icon URL is loaded only for ids of six characters or fewer; longer
                // custom ids, or a missing icon, use the local custom icon.
                if (!StringUtils.isNullOrNullStr(bean.getStr("scene_icon")) && (bean.getStr("scene_id").length() <= 6)) {
                    if (!"123456".equals(bean.getStr("scene_id")))
                        ImageLoader.getInstance().displayImage(bean.getStr("scene_icon"), holder.iconImg,
                                MyApplication.getInstances().getSceneImgOptions());
                } else {
                    holder.iconImg.setImageResource(R.drawable.pocket_custom_scene_icon);
                }
                holder.hoverImg.setVisibility(View.VISIBLE);
                holder.titleTv.setText(bean.getStr("scene_name"));
                holder.titleTv.setVisibility(View.VISIBLE);
                // Same edit rules as notifyToRefreshEdit, applied when a cell is bound.
                if (isEditScene) {
                    if (bean.getStr("scene_id").length() < 6) {
                        holder.editPenImg.setVisibility(View.INVISIBLE);
                    } else {
                        holder.editPenImg.setVisibility(View.VISIBLE);
                    }
                    holder.deleteImg.setVisibility(View.VISIBLE);
                    holder.deleteImg.setOnClickListener(onClickListener);
                    holder.deleteImg.setTag(bean.getStr("scene_id"));
                } else {
                    holder.deleteImg.setVisibility(View.INVISIBLE);
                    holder.editPenImg.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // In edit mode only a real scene whose id is longer than five characters opens the
            // rename dialog; taps on network scenes and on the placeholder do nothing.
            if (isEditScene) {
                if (position < getCount() - 1) {
                    BaseBean bean = list.get(position);
                    String sceneTitle = bean.getStr("scene_name");
                    String sceneId = bean.getStr("scene_id");
                    if (!StringUtils.isNullOrNullStr(sceneId) && sceneId.length() > 5)// 区别远程和自定义场景
                        editSceneNameDialog(sceneId, sceneTitle);
                }
            } else {
                if (position < getCount() - 1) {
                    BaseBean bean = list.get(position);
                    String sceneTitle = bean.getStr("scene_name");
                    String sceneId = bean.getStr("scene_id");
                    String listType;
                    // A non-local scene with an id under six characters is loaded through the
                    // network method name, for example id "12" gives "ilisten.getAudioList";
                    // custom scenes with timestamp ids use "database".
                    if (!StringUtils.isNullOrNullStr(sceneId) && !SceneDBHelper.getSceneLocal(sceneId)
                            && (sceneId.length() < 6)) {
                        listType = "ilisten.getAudioList";
                    } else {
                        listType = "database";
                    }
                    ((HD_MainActivity) getActivity()).replaceTopRightToScene(listType, bean.getStr("scene_id"),
                            sceneTitle, DrawableUtil.getColor(R.color.title_default));
                } else {
                    // The placeholder opens the add-scene choice outside edit mode.
                    showAddSceneDialog();
                }
            }
        }

    }

    /**
     * Shared by every delete button; the scene id comes from the tag set when the cell was bound.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final String sceneid = (String) v.getTag();
            sceneDeleteDialog = new SceneDeleteDialog(getActivity());
            sceneDeleteDialog.setCallBack(new ISceneDeleteDialog() {

                @Override
                public void clickWhichButton(int which) {
                    switch (which) {
                    case 1:
                        // Deletes by id, then initSceneView rebuilds the list so the removed cell
                        // disappears.
                        SceneDBHelper.deleteSceneById(sceneid);
                        adapter.notifyDataSetChanged();
                        initSceneView();
                        sceneDeleteDialog.dismiss();
                        break;
                    case 2:
                        sceneDeleteDialog.dismiss();
                        break;
                    }
                }
            });
            sceneDeleteDialog.show();
        }

    };

    /**
     * Caches a cell's child views so a recycled cell is not searched again with findViewById.
     */
    private class ViewHodlder {
        private ImageView mBgImg;
        private ImageView iconImg;
        private View hoverImg;
        private TextView titleTv;
        private ImageView deleteImg;
        private ImageView editPenImg;
    }

    /**
     * Dialog callbacks; in this file which 1 is the confirming button and 2 the cancelling one.
     */
    public interface ISceneChoiceDialog {
        public void clickWhichButton(int which);
    }

    public interface ISceneCustomDialog {
        public void clickWhichButton(int which, String value);
    }

    public interface ISceneDeleteDialog {
        public void clickWhichButton(int which);
    }

    public interface SceneDialogButtonClick {
        public void clickRetryButton();
    }

    /**
     * runOnUiThread keeps the view updates on the main thread whatever thread delivers the event.
     */
    @Override
    public boolean onEvent(Object sender, EventArgs args) {
        if (args.getType() == EventTypes.UPDATE_DOWNLOAD_COUNT) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshDownloadCount();
                }
            });
        } else if (args.getType() == EventTypes.UPDATE_SCENE_LIST) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initSceneView();
                }
            });
        }
        // Returns false for every event, handled or not.
        return false;
    }
}
