/*
 * Builds the account screen of the TV app. It shows the stored user's profile and VIP state, lists
 * VIP goods fetched from the server, and sends clicks to login, account management, redeem, the
 * age picker and the support screens. initViews reads the launch extras, binds views, sets up the
 * goods list, starts the goods request and fills the profile. initListeners wires the clicks and,
 * when a token is stored, refreshes member info from the server. Profile state is read from
 * PrefsHelper each time updateUserInfo runs, so a server refresh, an AccountEvent or a
 * configuration change all redraw it the same way.
 */
package com.evmeria.android.ilisten.tv.ui.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.evmeria.android.ilisten.hd.R
import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.PrefsHelper
import com.evmeria.android.ilisten.tv.api.MemberApi
import com.evmeria.android.ilisten.tv.api.RetrofitClient
import com.evmeria.android.ilisten.tv.api.VipApi
import com.evmeria.android.ilisten.tv.base.BaseActivity
import com.evmeria.android.ilisten.tv.bean.GoodVipListBean
import com.evmeria.android.ilisten.tv.bean.MemberInfoBean
import com.evmeria.android.ilisten.tv.bean.TicketBean
import com.evmeria.android.ilisten.tv.event.AccountEvent
import com.evmeria.android.ilisten.tv.ui.AboutUsActivity
import com.evmeria.android.ilisten.tv.ui.AccountManagerActivity
import com.evmeria.android.ilisten.tv.ui.CustomerActivity
import com.evmeria.android.ilisten.tv.ui.QRCodeActivity
import com.evmeria.android.ilisten.tv.ui.adapter.GoodsListAdapter
import com.evmeria.android.ilisten.tv.ui.redeem.RedeemActivity
import com.evmeria.android.ilisten.tv.ui.search.SearchActivity
import com.evmeria.android.ilisten.tv.utils.ImageLoader
import com.evmeria.android.ilisten.tv.utils.PreferenceUtils
import com.evmeria.android.ilisten.tv.utils.ToastUtils
import com.evmeria.android.ilisten.tv.utils.TvRecycleView.NumLinearLayoutManager
import com.evmeria.android.ilisten.tv.utils.TvRecycleView.TvRecyclerView
import com.evmeria.android.ilisten.tv.utils.view.dialog.AgreementDialog
import com.evmeria.android.ilisten.tv.utils.view.dialog.PickerDialog
import com.evmeria.android.ilisten.tv.utils.view.dialog.PickerListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineActivity : BaseActivity() {
    /**
     * Created once per activity instance and kept across configuration changes, so goods that were
     * already loaded survive setContentView. setupRecyclerView reattaches it to each newly bound
     * list view.
     */
    private val goodsAdapter = GoodsListAdapter(this)
    /**
     * These view references are filled by bindViews, and every use goes through ?. so a layout
     * that lacks one of the ids leaves that part inert instead of throwing.
     */
    private var myInfoLayout: ConstraintLayout? = null
    private var backButton: View?=null
    private var ageManagerLayout: ConstraintLayout? = null
    private var redeemLayout: ConstraintLayout? = null
    private var goodsList: TvRecyclerView? = null
    private var customerServiceText: TextView? = null
    private var avatarImage: ImageView? = null
    private var vipTagImage: ImageView? = null
    private var userIdText: TextView? = null
    private var userNameText: TextView? = null
    private var vipTitleTipsText: TextView? = null
    private var ageManagerText: TextView? = null


    /**
     * Looks up each view in the current content view. It must run after setContentView and again
     * after every re-inflation, because the old references point into the discarded layout.
     */
    private fun bindViews() {
        myInfoLayout = findViewById(R.id.my_info_constraintLayout)
        backButton=findViewById(R.id.back_btn)
        ageManagerLayout = findViewById(R.id.my_age_manager_constraintLayout)
        redeemLayout = findViewById(R.id.redeem_constraintLayout)
        goodsList = findViewById(R.id.good_list_list_rv)
        customerServiceText = findViewById(R.id.iv_custom)
        avatarImage = findViewById(R.id.my_info_avatar)
        vipTagImage = findViewById(R.id.avatar_vip_tag)
        userIdText = findViewById(R.id.user_id)
        userNameText = findViewById(R.id.user_name_tv)
        vipTitleTipsText = findViewById(R.id.vip_title_tips_tv)
        ageManagerText = findViewById(R.id.age_manager_tv)

    }

    /**
     * Overwritten by readIntentExtras, and both fields become null when the activity is started
     * without these extras, since getStringExtra returns null for a missing key.
     */
    private var refer: String? = ""
    private var action: String? = null

    /**
     * Both public starters go through launch and differ only in the ticket type extra they write,
     * 1 or 2.
     */
    companion object launcher {
        fun startWithType1(context: Context, action: String, refer: String) {
            launch(context, action, 1, refer)
        }

        fun startWithType2(context: Context, action: String, refer: String) {
            launch(context, action, 2, refer)
        }

        private fun launch(context: Context, action: String, ticketType: Int, refer: String) {
            val intent = Intent(context, MineActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context, such as the
            // application context, to startActivity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("parm_ticketType", ticketType)
            intent.putExtra("parm_action", action)
            intent.putExtra("parm_refer", refer)
            context.startActivity(intent)
        }
    }

    /**
     * Order matters here. Extras are read first, and bindViews must come before setupRecyclerView
     * and updateUserInfo because both touch the bound views. setupAgreementLinks needs the text
     * view's current text to build its spans. EventBus registration here is paired with unregister
     * in onDestroy.
     */
    @SuppressLint("SetTextI18n")
    override fun initViews() {
        EventBus.getDefault().register(this)
        readIntentExtras()
        bindViews()
        setupRecyclerView()
        loadGoodsList()
        updateUserInfo()
        setupAgreementLinks()
    }

    override fun initListeners() {
        super.initListeners()
        // Both the profile row and the age row open account management for a signed-in user. When
        // signed out, the profile row starts QR login and the age row opens the local age picker
        // instead.
        myInfoLayout?.setOnClickListener {
            if (PrefsHelper.isLoggedIn()) {
                AccountManagerActivity.start(this)
            } else {
                QRCodeActivity.startLogin(this, "")
            }
        }

        ageManagerLayout?.setOnClickListener {
            if (PrefsHelper.isLoggedIn()) {
                AccountManagerActivity.start(this)
            } else {
                showAgeDialog()
            }
        }

        redeemLayout?.setOnClickListener {
            openRedeem()
        }
        // A stored token triggers a member refresh. forceRefresh true skips the coupon check,
        // login 0 shows no success toast, and finish false keeps the screen open.
        if (!AppConfig.userToken.isNullOrEmpty()) {
            refreshMemberInfo(null, true, 0, false)
        }

        // Back button visibility follows a global AppConfig flag, and the click listener is
        // attached only when the button is shown.
        if (AppConfig.  showBackButton){
            backButton?.visibility=View.VISIBLE
            backButton?.setOnClickListener {
                finish()
            }
        }else{
            backButton?.visibility=View.GONE
        }
    }

    private fun readIntentExtras() {
        refer = intent.getStringExtra("parm_refer")
        action = intent.getStringExtra("parm_action")
    }

    /**
     * Re-inflates the layout for the new orientation and repeats the setup from initViews and
     * initListeners. It skips EventBus registration, intent reading and the goods request, so the
     * retained adapter plus notifyDataSetChanged redisplay the goods already loaded. Calling
     * initListeners again also repeats the member refresh when a token is stored. Without
     * setupRecyclerView the new list would have no adapter and no orientation-specific layout
     * manager.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setContentView(R.layout.activity_mine_layout)
        bindViews()
        setupRecyclerView()
        goodsAdapter.notifyDataSetChanged()
        updateUserInfo()
        initListeners()
        setupAgreementLinks()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    private fun setupRecyclerView() {
        goodsList?.setSelectedItemAtCentered(true)
        // Portrait uses a three-column vertical grid. Landscape uses a single horizontal row
        // through NumLinearLayoutManager, with 4f passed through to it.
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            goodsList?.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        } else {
            goodsList?.layoutManager =
                NumLinearLayoutManager(this, RecyclerView.HORIZONTAL, 4f, false)

        }
        goodsList?.adapter = goodsAdapter
        // The cast throws when the list has no item animator or one of another type, and the catch
        // lets setup continue. With a SimpleItemAnimator, turning off change animations avoids the
        // cross-fade when items are rebound.
        try {
            (goodsList?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        goodsList?.setOnItemListener(object : TvRecyclerView.OnItemListener {
            // Restores the unselected look on the item losing focus. It requires each item view to
            // be a ViewGroup whose first child is a ConstraintLayout holding the price, title and
            // subtitle TextViews as children 0, 1 and 2; any other item layout makes these casts
            // throw.
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {

                if (itemView != null) {
                    val constraintLayout = (itemView as ViewGroup).getChildAt(0) as ConstraintLayout
                    val priceText: TextView = constraintLayout.getChildAt(0) as TextView
                    val titleText: TextView = constraintLayout.getChildAt(1) as TextView
                    val subTitleText: TextView = constraintLayout.getChildAt(2) as TextView
                    constraintLayout.background = ContextCompat.getDrawable(
                        this@MineActivity, R.drawable.vip_item_normal
                    )
                    priceText.setTextColor(ContextCompat.getColor(this@MineActivity, R.color.main_color_white))
                    titleText.setTextColor(ContextCompat.getColor(this@MineActivity, R.color.main_text_color_golden))
                    subTitleText.setTextColor(
                        ContextCompat.getColor(
                            this@MineActivity,
                            R.color.color_text_gray_1
                        )
                    )
                }
            }

            // Applies the selected drawable and one brown text color to all three labels,
            // mirroring onItemPreSelected. Both methods must change together if the item layout
            // changes.
            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {

                if (itemView != null) {
                    val constraintLayout = (itemView as ViewGroup).getChildAt(0) as ConstraintLayout
                    val priceText: TextView = constraintLayout.getChildAt(0) as TextView
                    val titleText: TextView = constraintLayout.getChildAt(1) as TextView
                    val subTitleText: TextView = constraintLayout.getChildAt(2) as TextView
                    constraintLayout.background = ContextCompat.getDrawable(
                        this@MineActivity, R.drawable.vip_item_selected
                    )
                    priceText.setTextColor(
                        ContextCompat.getColor(
                            this@MineActivity,
                            R.color.main_text_color_brown_1
                        )
                    )
                    titleText.setTextColor(
                        ContextCompat.getColor(
                            this@MineActivity,
                            R.color.main_text_color_brown_1
                        )
                    )
                    subTitleText.setTextColor(
                        ContextCompat.getColor(
                            this@MineActivity,
                            R.color.main_text_color_brown_1
                        )
                    )
                }
            }

            // position indexes the adapter's current items, so it matches only while the displayed
            // rows equal getItems(). The goods id is passed to the QR purchase screen as text.
            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                if (itemView != null) {
                    QRCodeActivity.startForAccountOrRenewal(
                        this@MineActivity,
                        goodsAdapter.getItems()[position].goods_id.toString(),
                        ""
                    )
                }
            }
        })
    }

    private fun loadGoodsList() {
        // Requests the "vip" goods list and moves to the main thread, then flattens the response
        // through GoodsListMapper. AutoDispose ties the subscription to this activity's lifecycle,
        // so a late response is dropped once the matching end event has passed.
        RetrofitClient.getRetrofit().create(VipApi::class.java).getVipList("vip", null, null)
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap(GoodsListMapper)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(object : Observer<ArrayList<GoodVipListBean.DataBean.ListBean>> {
                override fun onNext(t: ArrayList<GoodVipListBean.DataBean.ListBean>) {
                    showGoods(t)
                }

                private fun showGoods(goods: ArrayList<GoodVipListBean.DataBean.ListBean>) {
                    goodsAdapter.setData(goods)
                }

                // Failures are only logged, and the list keeps whatever data it had, possibly
                // none.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {
                }
            })
    }

    /**
     * Wraps the view's current text in three clickable spans over fixed character ranges: 0 to 4,
     * 13 to 19, and the last four characters. For a 25-character text, the third span covers 21 to
     * 25. The ranges need the text to be at least 19 characters long, and they keep their meaning
     * only while its wording stays the same. LinkMovementMethod is what routes taps to the spans.
     */
    private fun setupAgreementLinks() {
        val customText: SpannableStringBuilder =
            SpannableStringBuilder(customerServiceText?.text)
        customText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AboutUsActivity.start(this@MineActivity)
                setHighlightTransparent(customerServiceText)
            }

            // Overriding without calling super leaves the span text undecorated: no underline and
            // no link color.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false // 去掉下划线
            }
        }, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        customText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AgreementDialog(this@MineActivity, true).show()
                setHighlightTransparent(customerServiceText)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false // 去掉下划线
            }
        }, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        customText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                CustomerActivity.launch(this@MineActivity)
                setHighlightTransparent(customerServiceText)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false // 去掉下划线
            }
        }, customText.length - 4, customText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        customerServiceText?.movementMethod = LinkMovementMethod.getInstance()
        customerServiceText?.text = customText
    }

    //去掉点击之后变灰
    private fun setHighlightTransparent(view: View?) {
        // Making the highlight transparent stops the tapped span staying shaded after a click. It
        // is set on the first click and persists for later ones.
        if (view is TextView) {
            view.highlightColor = ContextCompat.getColor(this, android.R.color.transparent)
        }
    }

    /**
     * Redraws the profile block purely from PrefsHelper, so it is safe to repeat. Signed out, it
     * hides the id and the VIP tag and shows the login prompt, the default avatar, and the stored
     * tip or a built-in fallback. Signed in, it shows the name, the id and an account label, with
     * the VIP tag and the expiry text chosen by is_vip.
     */
    @SuppressLint("SetTextI18n")
    private fun updateUserInfo() {
        if (!PrefsHelper.isLoggedIn()) {
            vipTagImage?.visibility = View.GONE
            userIdText?.visibility = View.GONE
            userNameText?.text = "点击登录"
            vipTitleTipsText?.text = if (PrefsHelper.vipTips().isNullOrEmpty()) {
                "开通会员，VIP故事免费听"
            } else {
                PrefsHelper.vipTips()
            }
            avatarImage?.setImageResource(R.drawable.ic_my_head)
            ageManagerText?.text = "修改年龄"
        } else {
            vipTagImage?.visibility = View.VISIBLE
            userNameText?.text = PrefsHelper.getMemberInfo().data?.nickname ?: ""
            // A missing member record yields id 0 rather than hiding the field.
            val userId = PrefsHelper.getMemberInfo().data?.member_id ?: 0
            userIdText?.visibility = View.VISIBLE
            userIdText?.text = String.format(getString(R.string.user_id, userId))
            ageManagerText?.text = "账号管理"
            // Comparing with true treats a null is_vip as not VIP.
            if (PrefsHelper.getMemberInfo().data?.is_vip == true) {
                vipTagImage?.setImageResource(R.drawable.ic_avatar_vip_tag)
                vipTitleTipsText?.text = "会员" + PrefsHelper.getMemberInfo().data?.vip_valid_date + "到期"
            } else {
                vipTagImage?.setImageResource(R.drawable.ic_avatar_no_vip_tag)
                vipTitleTipsText?.text = if (PrefsHelper.vipTips().isNullOrEmpty()) {
                    "开通会员，VIP故事免费听"
                } else {
                    PrefsHelper.vipTips()
                }
            }
            ImageLoader.getInstance().load(
                this,
                PrefsHelper.getMemberInfo().data?.avatar,
                avatarImage,
                0,
                R.drawable.logo,
                R.drawable.logo,
                null,
                0
            )
        }
    }

    /**
     * The picker offers ages 1 through 18, built by (1..18).toList(). The chosen value comes back
     * through AgeChooseCallback.
     */
    private fun showAgeDialog() {
        PickerDialog(this)
            .setWheelViewNumber(AppConfig.defaultAge)
            .setWheel()
            .setTitle("小朋友几岁啦?")
            .setFormat(null, "岁")
            .setLinkageData((1..18).toList())
            .show(1, 5.0f, AppConfig.selectedAge, AgeChooseCallback())
    }

    /**
     * A static nested class, so it keeps no reference to the activity. The age is persisted under
     * "baby_age" and mirrored into AppConfig for the running process. Hot words are then marked as
     * not loaded.
     */
    private class AgeChooseCallback : PickerListener {
        @SuppressLint("SetTextI18n")
        override fun onAgeSelected(age: Int) {
            PreferenceUtils.put("baby_age", age)
            AppConfig.selectedAge = age
            SearchActivity.setHotWordsLoaded(false)
        }

    }

    private fun openRedeem() {
        RedeemActivity.launch(this)
    }

    /**
     * Optionally stores a new token carried in a coupon result, then fetches member info and
     * applies it. The login values 11 and 12 each show a success toast, and any other value shows
     * none. finish closes the screen once a response item arrives, whether or not it held valid
     * data.
     */
    private fun refreshMemberInfo(
        couponInfobean: TicketBean?,
        forceRefresh: Boolean,
        login: Int,
        finish: Boolean
    ) {
        // With forceRefresh true the check is skipped, so a null coupon is allowed. Otherwise
        // couponInfobean and its data must be non-null, and the method returns early when
        // new_user_token compares equal to false.
        if (!forceRefresh && (couponInfobean?.data!!.new_user_token as Any?) == false) {
            return
        }
        // A non-null token in the coupon data is saved before the member request is sent.
        couponInfobean?.apply {
            data?.let {
                it.new_user_token?.apply {
                    PrefsHelper.saveToken(this)
                }
            }
        }
        RetrofitClient.getRetrofit().create(MemberApi::class.java).getMemberInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(object : Observer<MemberInfoBean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: MemberInfoBean) {
                    applyMemberInfo(t)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                }

                private fun applyMemberInfo(memberInfobean: MemberInfoBean) {
                    // A response with no data, or with member_id 0, counts as a failure: the
                    // stored member info is left unchanged and an error toast is shown.
                    if (memberInfobean.data != null && memberInfobean.data!!.member_id != 0) {
                        val isVIPBefore: Boolean =
                            PrefsHelper.getMemberInfo().data?.is_vip
                                ?: false == memberInfobean.data!!.is_vip
                        // Saving must come before updateUserInfo, because updateUserInfo reads
                        // only PrefsHelper and not this response.
                        PrefsHelper.saveMemberInfo(memberInfobean)
                        updateUserInfo()
                        when (login) {
                            11 -> {
                                ToastUtils.show(this@MineActivity, "登录成功")
                            }
                            12 -> {
                                ToastUtils.show(this@MineActivity, "登录成功")
                            }
                        }
                    } else {
                        ToastUtils.show(this@MineActivity, "刷新用户信息失败，请稍后重试")
                    }
                    if (finish) this@MineActivity.finish()
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_layout
    }

    /**
     * Runs on the main thread because it touches views. Any AccountEvent simply redraws the
     * profile from stored data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AccountEvent) {
        updateUserInfo()
    }

    /**
     * Copies the response's goods into a new ArrayList and emits that list as a single item. A
     * null data or list yields an empty list, so the adapter is given no rows instead of the
     * stream failing. Under switchMap, a newer response replaces the previous inner source.
     */
    private object GoodsListMapper :
        Function<GoodVipListBean, ObservableSource<ArrayList<GoodVipListBean.DataBean.ListBean>>> {
        @Throws(Exception::class)
        override fun apply(goodsListInfo: GoodVipListBean): ObservableSource<ArrayList<GoodVipListBean.DataBean.ListBean>> {
            val list =
                ArrayList<GoodVipListBean.DataBean.ListBean>()
            goodsListInfo.data?.list?.forEach {
                list.add(it)
            }
            return Observable.fromArray(list)
        }
    }
}
