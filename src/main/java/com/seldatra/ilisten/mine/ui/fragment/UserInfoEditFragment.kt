/*
 * Shows and edits the current user's profile: each row opens a dialog, and the chosen value is
 * sent through UserEditVM, where the first result of the returned flow decides whether the screen
 * is updated. Screen state comes from the view model's userState flow, which initData collects and
 * bindUserInfo renders, while onResume asks the view model to reload the profile. The binding is
 * inflated in onCreateView and must exist before initView, the lazy hint layout or any dialog
 * callback reads it. Avatar and background images are uploaded from cropped paths and redrawn only
 * after a successful upload.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.AppContext
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.network.BaseHostConfig
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.utils.displayImage
import com.seldatra.ilisten.base.utils.loadImage
import com.seldatra.ilisten.base.utils.setSize
import com.seldatra.ilisten.base.utils.showDialog
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineFragmentUserinfoEditLayoutBinding
import com.seldatra.ilisten.mine.databinding.MineUserEditGenderSelectorItemsBinding
import com.seldatra.ilisten.mine.ui.view.ChangeNicknameDialog
import com.seldatra.ilisten.mine.ui.view.BindAccountDialog
import com.seldatra.ilisten.mine.ui.view.VipBindDialog
import com.seldatra.ilisten.mine.ui.view.BioDialog
import com.seldatra.ilisten.mine.ui.view.BirthdayDialog
import com.seldatra.ilisten.mine.ui.view.LocationPickDialog
import com.seldatra.ilisten.mine.ui.view.NicknameInputDialog
import com.seldatra.ilisten.mine.viewmodel.UserEditVM

import kotlinx.coroutines.flow.collectLatest

import app.account.AccountManager
import config.FeatureFlags
import model.ShareContent
import router.RouterHelper
import router.navigateTo
import hint.HintLayoutController
import hint.RetryListener
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Registered with the router under this path, the same way this class opens other screens by path
 * through RouterHelper.
 */
@Route(path = "/mine/user/profile/edit")
class UserInfoEditFragment : BaseFragment(R.layout.mine_fragment_userinfo_edit_layout) {

    /**
     * The source of profile data and the target of every update call, scoped to this fragment by
     * viewModels().
     */
    private val viewModel: UserEditVM by viewModels()

    /**
     * Assigned in onCreateView; every other member reads it, so none of them may run before the
     * view is created.
     */
    lateinit var binding: MineFragmentUserinfoEditLayoutBinding

    private val dialogWidth = 240f

    /**
     * Built on first use over binding.root, so it can only be touched after onCreateView; initData
     * switches it to the empty state when the profile is null and to the content otherwise.
     */
    private val hintLayout: HintLayoutController by lazy {
        HintLayout.Builder(binding.root)
            .setLayoutId(R.layout.cmm_include_loading)
            .setEmptyIcon(R.drawable.cmm_ic_empty)
            .setListener(RetryListener {

            })
            .build()
    }

    /**
     * Labels indexed by option position: index 0 pairs with stored gender 1 and index 1 with
     * stored gender 2, which both updateGender and bindUserInfo rely on. Reading resources
     * requires the fragment to be attached.
     */
    private val genderItems: List<String> by lazy {
        resources.getStringArray(R.array.dialog_kid_sex_items).toList()
    }

    /**
     * 初始化视图
     */
    override fun initView(rootView: View) {
        // When the flag is off, the whole avatar group is hidden and no click handler is set, so
        // the avatar dialog cannot be reached.
        if (!FeatureFlags.isEnabled("show_user_edit_avatar")) {
            binding.grpAvatar.visibility = View.GONE
        } else {
            binding.txtAvatar.setOnClickListener {
                showBindDialog()
            }
        }
        // Passing false makes showBindDialog open the background dialog instead of the avatar one.
        binding.txtEditBg.setOnClickListener {
            showBindDialog(false)
        }

        binding.txtNick.setOnClickListener {
            showNicknameDialog()
        }

        binding.txtLoc.setOnClickListener {
            showLocationPicker()
        }
        // 编辑个简介
        binding.txtIntro.setOnClickListener {
            showBioEditDialog()
        }
        // 复制 ID
        binding.txtId.setOnClickListener {
            copyUserId()
        }

        // 性别设置
        binding.txtGender.setOnClickListener {
            showGenderDialog()
        }
        binding.txtBirth.setOnClickListener {
            showBirthdayPicker()
        }
        // The complete-profile prompt opens the same birthday picker, since toggleEmptyHints shows
        // that prompt only while the birthday is empty.
        binding.vCompleteProfile.setOnClickListener {
            showBirthdayPicker()
        }

        binding.vTop.background = createRoundedBackground(
            ContextCompat.getColor(AppContext.getContext(), R.color.main_color_white)
        )
    }

    /**
     * 性别设置
     */
    fun updateGender(gender: Int) {
        // Takes the option index and stores index plus one, so tapping the second option (1) sends
        // 2 and, on success, shows genderItems[1]. Only the first emission is checked; a failure
        // or an empty flow leaves the label unchanged.
        lifecycleScope.launchWhenCreated {
            if (viewModel.onGenderChanged(gender + 1).firstOrNull()?.isSuccess == true) {
                binding.mGender.text = genderItems[gender]
            }
        }
    }

    /**
     * 相册选择
     */
    fun showBindDialog(isAvatar: Boolean = true) {
        val activity = requireActivity()
        // Both branches send pay and bind-mobile to the same routes. They differ only in the
        // dialog class and in whether the picked path goes to the avatar upload or the background
        // upload.
        if (isAvatar) {
            BindAccountDialog(
                activity,
                viewModel,
                object : BindAccountDialog.Callback {
                    override fun onPayClick() {
                        RouterHelper.build("/order/vip/pay")
                            .navigateTo(requireContext())
                    }

                    override fun onBindMobile(desc: String?) {
                        // The optional description is forwarded under tipsMsg for the bind-mobile
                        // screen.
                        RouterHelper.build("/mine/user/bind/mobile")
                            .withString("tipsMsg", desc)
                            .navigation(requireContext())
                    }

                    override fun onAvatarSelected(avatarPath: String) {
                        onAvatarCropResult(avatarPath)
                    }
                }
            ).show()
        } else {
            VipBindDialog(
                activity,
                viewModel,
                object : VipBindDialog.Callback {
                    override fun onPayClick() {
                        RouterHelper.build("/order/vip/pay")
                            .navigateTo(requireContext())
                    }

                    override fun onBindMobile(desc: String?) {
                        RouterHelper.build("/mine/user/bind/mobile")
                            .withString("tipsMsg", desc)
                            .navigation(requireContext())
                    }

                    override fun onBackgroundSelected(path: String) {
                        onBackgroundCropResult(path)
                    }
                }
            ).show()
        }
    }

    fun showBioEditDialog() {
        // The dialog is dismissed only after the view model reports success, so on failure it
        // stays open with the typed text. A successful empty bio falls back to the default intro
        // string.
        BioDialog(requireContext()) { dialog, text ->
            lifecycleScope.launchWhenStarted {
                if (viewModel.onBioChanged(text).firstOrNull()?.isSuccess == true) {
                    dialog.dismiss()
                    setTextOrDefault(binding.mIntroduceTv, text, R.string.mine_user_edit_intro_default)
                }
            }
        }.show(viewModel.profile?.bio)
    }

    /**
     * 城市选择
     */
    fun showLocationPicker() {
        // The dialog is given this fragment's lifecycleScope for its own work and opens preset to
        // the stored province and city.
        LocationPickDialog(requireContext(), lifecycleScope) { province, city ->
            lifecycleScope.launchWhenCreated {
                // updateLocation shows the pair only when both parts are non-empty.
                if (viewModel.onCityChanged(province, city).firstOrNull()?.isSuccess == true) {
                    updateLocation(province, city)
                }
            }
        }.show(viewModel.profile?.province, viewModel.profile?.city)
    }

    /**
     * 日期选择
     */
    fun showBirthdayPicker() {
        BirthdayDialog(requireContext()) { date ->
            lifecycleScope.launchWhenCreated {
                // After a successful save the hints are toggled as well, so a newly set birthday
                // hides the complete-profile prompt and shows the supplement group.
                if (viewModel.onBirthDayChanged(date).firstOrNull()?.isSuccess == true) {
                    setTextOrDefault(binding.mBirth, date)
                    toggleEmptyHints(date)
                }
            }
        }.show(viewModel.profile?.birthDay)
    }

    /**
     * 性别选择
     */
    fun showGenderDialog() {
        // 声明对话框变量，默认 null，便于选择后主动关闭当前弹窗。
        var dialog: AlertDialog? = null

        // 创建列表对话框构造器，承载性别选项内容并统一弹窗交互。
        val builder = AlertDialog.Builder(requireContext())

        // 设置对话框标题，提示用户在此处完成性别选择。
        builder.setTitle(R.string.mine_gender_selector_title)

        // 通过 ViewBinding 加载自定义布局，复用已生成的性别选择绑定类。
        val selectorBinding = MineUserEditGenderSelectorItemsBinding.inflate(LayoutInflater.from(requireContext()))

        // 获取数据层中已经缓存的当前性别值，用于高亮默认选项。
        val currentGender = viewModel.profile?.gender

        // 根据当前性别判定需要高亮的文本控件。
        val selectedTextView = when (currentGender) {
            // Stored gender 1 highlights the first option and 2 the second. Any other value,
            // including null when no profile is loaded, highlights nothing.
            1 -> selectorBinding.txtBoy
            2 -> selectorBinding.txtGirl
            else -> null
        }
        // 找到命中的文本项则更新颜色以提供即时反馈。
        selectedTextView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

        // 处理“男”按钮点击事件，写入选项序号 0 并关闭对话框。
        selectorBinding.txtBoy.setOnClickListener {
            updateGender(0)
            // dialog is captured before it is assigned, but a click can only happen after
            // showDialog has returned and the variable has been set.
            dialog?.dismiss()
        }

        // 处理“女”按钮点击事件，写入选项序号 1 并关闭对话框。
        selectorBinding.txtGirl.setOnClickListener {
            updateGender(1)
            dialog?.dismiss()
        }

        // 将自定义布局注入对话框内部，完成结构绑定。
        builder.setView(selectorBinding.root)

        // 展示对话框并应用统一宽度。
        dialog = builder.showDialog().setSize(dialogWidth)
    }

    /**
     * 昵称编辑
     */
    fun showNicknameDialog() {
        val dialog = NicknameInputDialog(
            requireContext()
        ) { dialog, inputText ->
            lifecycleScope.launchWhenStarted {
                // The input dialog closes at once. If the first result of the save is not a
                // success, ChangeNicknameDialog reopens with the same text and the view model's
                // nickname rule so the user can try again.
                dialog.dismiss()
                if (viewModel.onNickNameChanged(inputText).firstOrNull()?.isSuccess != true) {
                    showNickNameInput(inputText)
                }
            }
        }
        dialog.show(viewModel.profile?.nickName)
    }

    /**
     * 用户名更改
     */
    private fun showNickNameInput(nick: String?) {
        val dialog = ChangeNicknameDialog(
            requireContext()
        ) { dialog, inputText ->
            changeNickname(dialog, inputText)
        }
        // niceRule.value is read once, when the dialog opens; later changes are not reflected in
        // it.
        dialog.show(nick, viewModel.niceRule.value)
    }


    /**
     * 更改昵称
     */
    private fun changeNickname(dialog: DialogInterface, inputText: String) {
        lifecycleScope.launchWhenStarted {
            // Each emission becomes null on success, or else the message, with a missing message
            // turned into an empty string. Null dismisses the dialog and shows the new name; a
            // non-empty message is toasted and the dialog stays open; an empty message does
            // nothing. collectLatest drops the handling of an older emission when a newer one
            // arrives.
            viewModel.onNickNameChanged(inputText).map { if (it.isSuccess) null else it.message ?: "" }
                .collectLatest { message ->
                    if (message == null) {
                        dialog.dismiss()
                        setTextOrDefault(binding.mNickName, inputText)
                    } else if (message.isNotEmpty()) {
                        showMessage(requireContext(), message)
                    }
                }
        }
    }

    /**
     * 提示信息
     */
    private fun showMessage(context: Context, message: String) {
        // The toast waits until the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            ToastUtil.show(context, message)
        }
    }

    /**
     * 复制用户编码
     */
    fun copyUserId() {
        // The safe cast leaves cmb null if the service is not a ClipboardManager. The copy is then
        // skipped, but the confirmation toast is still shown.
        val cmb = (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
        cmb?.setPrimaryClip(ClipData.newPlainText("user_id", AccountManager.getUserId()))
        ToastUtil.show(requireContext(), getString(R.string.mine_seldatra_id_copy))
    }

    /**
     * 圆角背景
     */
    fun createRoundedBackground(backgroundColor: Int): GradientDrawable {
        return GradientDrawable().apply {
            // GradientDrawable reads the eight values as x/y radius pairs for the top-left,
            // top-right, bottom-right and bottom-left corners. The first four values therefore
            // round both top corners by 32dp, and the last four keep the bottom corners square.
            cornerRadii = floatArrayOf(
                DensityUtils.dp2px(AppContext.getContext(), 32f).toFloat(),
                DensityUtils.dp2px(AppContext.getContext(), 32f).toFloat(),
                DensityUtils.dp2px(AppContext.getContext(), 32f).toFloat(),
                DensityUtils.dp2px(AppContext.getContext(), 32f).toFloat(),
                0f,
                0f,
                0f,
                0f
            )
            setColor(backgroundColor)
        }
    }

    /**
     * 处理头像裁图
     */
    private fun onAvatarCropResult(path: String?) {
        // A null or empty path starts no upload. On each successful emission the avatar is redrawn
        // from viewModel.profile, so that profile must already hold the new avatar; passing null
        // as the second argument leaves the head-wear image untouched.
        if (!path.isNullOrEmpty()) {
            lifecycleScope.launchWhenCreated {
                viewModel.uploadAvatar(path)
                    .collect { url -> if (url.isSuccess) updateAvatarImages(viewModel.profile?.avatar, null) }
            }
        }
    }

    /**
     * 处理VIP背景裁图
     */
    private fun onBackgroundCropResult(path: String?) {
        if (!path.isNullOrEmpty()) {
            lifecycleScope.launchWhenCreated {
                // Works like the avatar case, but the refreshed value is read from
                // profile.background and passed as the second argument of updateAvatarImages.
                viewModel.uploadBackground(path)
                    .collect { url -> if (url.isSuccess) updateAvatarImages(null, viewModel.profile?.background) }
            }
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        lifecycleScope.launchWhenCreated {
            // collectLatest cancels an unfinished bind when a newer profile arrives. Each
            // loadProfile call from onResume can produce a new value here.
            viewModel.userState.collectLatest { profile ->
                if (profile == null) {
                    hintLayout.showEmpty()
                } else {
                    hintLayout.showContent()
                    bindUserInfo(profile)
                }
            }
        }
    }

    private var birthEmpty: Boolean? = null

    /**
     * 绑定用户信息
     */
    private fun bindUserInfo(data: ShareContent) {
        if (birthEmpty == null) {
            val birth: String? = data.birthDay
            birthEmpty = birth.isNullOrEmpty()
        }
        // 头像
        updateAvatarImages(data.avatar, data.headWear)

        //用户 ID
        setTextOrDefault(binding.mId, Html.fromHtml(getString(R.string.mine_user_edit_id_str, data.userId)))
        // 昵称
        setTextOrDefault(binding.mNickName, data.nickName)
        // 个简
        setTextOrDefault(binding.mIntroduceTv, data.bio, R.string.mine_user_edit_intro_default)
        // 性别
        binding.mGender.text = when (data.gender) {
            1 -> genderItems[0]
            2 -> genderItems[1]
            else -> "    "
        }
        // 生日
        setTextOrDefault(binding.mBirth, data.birthDay)
        // Keeps the complete-profile prompt in step with the birthday on every bind.
        toggleEmptyHints(data.birthDay)
        // 地区
        updateLocation(data.province, data.city)
    }

    private fun updateAvatarImages(avatar: String?, vipAvatar: String?) {
        // Null or empty values are skipped, so callers pass null to refresh only one of the two
        // images. The avatar load falls back to the default header drawable.
        avatar?.takeIf { it.isNotEmpty() }?.let {
            binding.ivAvatar.loadImage(StringUtils.useImgDomain(it, 10), R.drawable.iv_default_header)
        }
        vipAvatar?.takeIf { it.isNotEmpty() }?.let {
            binding.ivHeadWear.displayImage(StringUtils.useImgDomain(it, 10))
        }
    }

    private fun updateLocation(province: String?, city: String?) {
        // Only a complete pair is shown: province "A" and city "B" give "A B". If either part is
        // null or empty, null is passed and the empty-value string is shown.
        val location = if (!province.isNullOrEmpty() && !city.isNullOrEmpty()) {
            "$province $city"
        } else {
            null
        }
        setTextOrDefault(binding.mUserInfoLocation, location)
    }

    /**
     * Null or empty text shows fallbackRes, which defaults to the empty-value string; the bio row
     * passes its own default instead.
     */
    fun setTextOrDefault(textView: TextView, text: CharSequence?, fallbackRes: Int = R.string.mine_user_edit_empty) {
        if (text.isNullOrEmpty()) {
            textView.setText(fallbackRes)
        } else {
            textView.text = text
        }
    }

    private fun toggleEmptyHints(birth: String?) {
        val isBirthEmpty = birth.isNullOrEmpty()
        // The two groups are always opposite. An empty birthday shows the complete-profile group
        // and hides the supplement group, and a set birthday does the reverse.
        binding.groupProfileSupplement.isVisible = !isBirthEmpty
        binding.groupCompleteProfile.isVisible = isBirthEmpty
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, and its root is the view returned. binding must be set here,
        // before initView and the lazy members use it.
        binding = MineFragmentUserinfoEditLayoutBinding.inflate(inflater)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so data changed while another screen was in front is picked up
        // on return. The result reaches the screen through userState.
        viewModel.loadProfile()
    }

    override fun onStop() {
        // Sets the host activity's result to OK each time the fragment stops, before the
        // superclass call. The activity's caller then gets RESULT_OK whenever the activity
        // finishes after this point.
        requireActivity().setResult(Activity.RESULT_OK)
        super.onStop()
    }
    /**
     * Supplies the four environment hosts that BaseHostConfig asks for. It is nested here, and the
     * fragment's own code does not reference it.
     */
    object ApiHostConfig : BaseHostConfig() {
        override fun testHost1(): String {
            return "https://wt1-api.example"
        }

        override fun testHost2(): String {
            return "https://wt2-api.example"
        }

        override fun devHost(): String {
            return "https://dev-api.example"
        }

        override fun releaseHost(): String {
            return "https://api.example"
        }
    }
}
