/*
 * Lets the user pick a reading stage (age group) from a list, shows a top image for the chosen
 * group, and on confirm asks the activity-scoped ReadingStageVM to switch stages. A list click
 * runs handleStageSwitch. When parental control is locked and the move goes up into age 10 or
 * above, the target is kept in pendingStage and the view model is asked for a guard check. Its
 * events then open the verify activity, whose OK result applies pendingStage, or open the
 * bind-mobile page. The view model's stage flow sends (new, old) back to the parent as a fragment
 * result and to tracking.
 */
package com.seldatra.ilisten.mine.ui

import app.account.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.base.utils.loadImage
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineFragmentReadingStageSetLayoutBinding
import com.seldatra.ilisten.mine.repo.StageRepo
import com.seldatra.ilisten.mine.ui.adapter.ReadingStageSetAdapter
import com.seldatra.ilisten.mine.viewmodel.ReadingStageVM
import com.seldatra.ilisten.service.IParentalControlService
import track.TrackEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import imageloader.IconLoader
import model.ReadingStage
import router.RouterHelper
import event.EventBus
import event.ActionResult

class ReadingStageSetFragment : BaseFragment() {
    lateinit var binding: MineFragmentReadingStageSetLayoutBinding
    /**
     * Stage loaded from StageRepo when the screen loads; null when nothing is saved. It is the
     * "from" side for confirm and for verification checks.
     */
    private var currentStage: ReadingStage? = null
    /**
     * Stage highlighted in the list; the save button is enabled only while this is non-null.
     */
    private var selectedStage: ReadingStage? = null
    /**
     * Target stage held while age verification runs. It is set only in handleStageSwitch, applied
     * on an OK verify result, and cleared after any verify result or on BindMobile.
     */
    private var pendingStage: ReadingStage? = null

    /**
     * Scoped to the activity, so the instance is shared with other fragments of the same activity.
     */
    private val viewModel: ReadingStageVM by activityViewModels { ReadingStageVM.Factory(true) }

    /** 家长控制服务。 */
    private val parentalControlService: IParentalControlService by lazy {
        RouterHelper.getService(IParentalControlService::class.java)
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is created.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onVerifyResult(result)
    }

    /**
     * The Boolean returned by handleStageSwitch is passed back to the adapter through
     * onItemClickCheck. onItemSelected only syncs the fragment's own state and leaves the
     * adapter's selection as it is.
     */
    private val adapter: ReadingStageSetAdapter by lazy {
        ReadingStageSetAdapter(
            onItemClickCheck = { _, toStage -> handleStageSwitch(from = currentStage, to = toStage) },
            onItemSelected = { _, _, toStage ->
                selectedStage = toStage
                updateTopBackground(toStage?.group)
                refreshConfirmEnabled()
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = MineFragmentReadingStageSetLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun initView(rootView: View) {
        // Compares raw screen height in pixels with 350 dp converted to pixels, so short screens
        // hide the top group.
        val dm = resources.displayMetrics
        val hd = dm.heightPixels
        binding.topGroup.visibility =
            if (hd >= DensityUtils.dp2px(requireContext(), 350f)) View.VISIBLE else View.GONE
        binding.saveButton.setOnClickListener { onConfirmClick(it) }
        setupRecyclerView()
    }

    override fun initData() {
        initViewModel()
        //监听状态变化
        EventBus.getDefault().observe<ActionResult>(this@ReadingStageSetFragment) { result ->
            onParentalStateChanged(result)
        }
        // Runs after the collectors and the event bus observer are registered, so the first load
        // is already covered by them.
        loadInitialStage()
    }

    /** 订阅 [ReadingStageVM] 的状态与事件，统一处理切换确认与年龄校验。 */
    private fun initViewModel() {
        // 阶段变更后通过 fragment result 通知外层，并上报切换事件。
        lifecycleScope.launchWhenCreated {
            // The pair holds (new, old). Nothing is sent until the new stage is non-null; the
            // parent then receives request key "selected" with "new" and "old" extras.
            viewModel.stage.collectLatest { next ->
                next?.first?.let {
                    val bundle = Bundle()
                    bundle.putSerializable("new", next?.first)
                    bundle.putSerializable("old", next?.second)
                    parentFragmentManager.setFragmentResult("selected", bundle)
                    trackAgeSwitch("change", next?.second?.group, it.group)
                }
            }
        }
        // 年龄变更校验：需要继续验证时拉起验证页，需要绑定手机号时提示绑定
        this.lifecycleScope.launch {
            // Events are collected only while the fragment is at least STARTED, and collection
            // restarts on each start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collectLatest { e ->
                    when (e) {
                        is ReadingStageVM.SwitchEvent.OpenVerify -> {
                            launchAgeVerify(e.maskedMobile)
                        }

                        ReadingStageVM.SwitchEvent.BindMobile -> {
                            // Clearing pendingStage stops a later verify result from applying a
                            // stage the user could not verify.
                            pendingStage = null
                            if (!isAdded) return@collectLatest
                            RouterHelper.build("/mine/user/bind/mobile")
                                .withInt("drawerGravity", Gravity.LEFT)
                                .withString("tipsMsg", getString(R.string.mine_age_switch_bind_mobile_tips))
                                .navigation(requireContext())
                        }
                    }
                }
            }
        }
    }

    private fun loadInitialStage() {
        // Also called when the parental state changes, so any unsaved selection is reset to the
        // saved stage, or to the default stage when none is saved.
        currentStage = StageRepo.loadSavedStage()
        selectedStage = currentStage ?: StageRepo.defaultStage()
        updateTopBackground(selectedStage?.group)
        adapter.submitListAndSelect(StageRepo.stageList(), selectedStage)
        refreshConfirmEnabled()
        // Only the current group is sent for "show"; the to-group is left out.
        trackAgeSwitch("show",currentStage?.group)
    }

    /**
     * 状态码为 0 或 -1 时重新加载阶段选择数据。
     */
    private fun onParentalStateChanged(result: ActionResult) {
        val status = result.code
        // Only codes 0 and -1 trigger a reload; every other code is ignored.
        if (status ==0 ||  status== -1) {
            loadInitialStage()
        }
    }

    /**
     * 处理年龄校验页的回调结果。
     * @param result 验证页返回的 [ActivityResult]。
     */
    private fun onVerifyResult(result: ActivityResult) {
        // Any result other than RESULT_OK drops the pending stage without applying it.
        if (result.resultCode == Activity.RESULT_OK) {
            pendingStage?.let { onStageSelected(it) }
        }
        pendingStage = null
    }

    /**
     * 处理阶段切换选中逻辑。
     * @param stage 目标阶段。
     */
    fun onStageSelected(stage: ReadingStage) {
        selectedStage = stage
        // The adapter is updated here explicitly because this path comes from the verify result,
        // not from a list click.
        adapter.setSelectedItem(stage)
        updateTopBackground(stage.group)
        refreshConfirmEnabled()
    }

    private fun reloadStage() {
        viewModel.close()
    }

    /**
     * 处理确认按钮点击。
     * @param view 确认按钮视图。
     */
    private fun onConfirmClick(view: View) {
        val stage = selectedStage ?: return
        // Confirming an unchanged stage calls viewModel.close() and submits nothing.
        if (StageRepo.isSameStage(stage, currentStage)) {
            // 阶段没有变化，不提交新的选择。
            reloadStage()
            return
        }
        val toOption = StageRepo.toOption(stage)
        // fromOption is null when no stage was saved.
        val fromOption = currentStage?.let { StageRepo.toOption(it) }
        viewModel.select(toOption, fromOption)
    }

    private fun setupRecyclerView() {
        binding.ageGroupList.layoutManager = LinearLayoutManager(requireContext())
        binding.ageGroupList.adapter = adapter
        binding.ageGroupList.isNestedScrollingEnabled = false
    }

    /**
     * Returns true only when control is locked, both ages parse as integers, the move is upward,
     * and the target is at least 10. Examples: "7"→"10" needs verification; "12"→"10" does not;
     * "3"→"7" does not, since 7 < 10; a non-numeric age never does.
     */
    private fun needsAgeVerification(from: ReadingStage, to: ReadingStage): Boolean {
        // 未锁定家长控制时不用校验
        if (!parentalControlService.isControlLocked()) return false

        val fromPerm = permissionFor(from) ?: return false
        val toPerm = permissionFor(to) ?: return false
        if (fromPerm >= toPerm) return false
        return toPerm >= 10
    }

    /**
     * 处理阶段切换时的鉴权逻辑。
     * @param from 当前阶段。
     * @param to 目标阶段。
     * @return true 表示允许继续切换，false 表示需要先校验。
     */
    private fun handleStageSwitch(from: ReadingStage?, to: ReadingStage): Boolean {
        // Users who are not logged in skip all checks.
        if(!AccountManager.isLoggedIn()){
            return true
        }
        // The source falls back to currentStage, then to StageRepo.fallbackStage().
        val f= from ?: currentStage ?: StageRepo.fallbackStage()
        if (!needsAgeVerification( f, to)) {
            //不用验证，直接允许切换
            return true
        }
        // Stored before the guard check so the later OpenVerify event and the activity result can
        // find the target.
        pendingStage = to
        viewModel.checkAgeSwitchGuard()
        return false
    }

    /**
     * 拉起年龄校验页面。
     * @param maskedMobile 需要提示的脱敏手机号。
     */
    private fun launchAgeVerify(maskedMobile: String?) {
        // Returns early when the fragment is detached or no target is pending.
        if (!isAdded) return
        pendingStage ?: return
        val intent = Intent(requireContext(), AgeSwitchVerifyActivity::class.java).apply {
            putExtra("extra_masked_mobile", maskedMobile)
        }
        resultLauncher.launch(intent)
    }

    private fun refreshConfirmEnabled() {
        binding.saveButton.isEnabled = (selectedStage != null)
    }

    /** 根据阶段分组切换顶部背景图。 */
    private fun updateTopBackground(group: String?) {
        // Branches are tried in order and the first match wins. A range substring or an exact
        // single age picks the image; for example "7-9" or "8" gives the 7_9 image. A null or
        // unknown group falls back to the 0_6 image.
        val res = when {
            group?.contains("1-3") == true || group?.contains("4-6") == true || group in listOf(
                "0","1", "2", "3", "4", "5", "6"
            ) -> R.drawable.mine_bg_reading_stage_top_0_6

            group?.contains("7-9") == true || group in listOf(
                "7", "8", "9"
            ) -> R.drawable.mine_bg_reading_stage_top_7_9

            group?.contains("10-12") == true || group in listOf(
                "10", "11", "12"
            ) -> R.drawable.mine_bg_reading_stage_top_10_12

            group?.contains("13-15") == true || group in listOf(
                "13", "14", "15"
            ) -> R.drawable.mine_bg_reading_stage_top_13_15

            group?.contains("16-18") == true || group in listOf(
                "16", "17", "18"
            ) -> R.drawable.mine_bg_reading_stage_top_16_18

            else -> R.drawable.mine_bg_reading_stage_top_0_6
        }
        loadImage(IconLoader.fromResource(res)).into(binding.topImage)
    }

    private fun permissionFor(stage: ReadingStage?): Int? {
        // Returns null for a null stage or an age that is not an integer string.
        return stage?.age?.toIntOrNull()
    }

    private fun trackAgeSwitch(eventType: String, fromAgeGroup: String? =null, toAgeGroup: String? = null) {
        val builder = TrackEvent.Builder()
            .category("homepage_age")
            .param("event_type", eventType)
        // The from and to parameters are added only when non-null; category and refer are always
        // fixed.
        fromAgeGroup?.let { builder.param("from_age_group", it) }
        toAgeGroup?.let { builder.param("to_age_group", it) }
        builder.param("refer","home_page").send()
    }

    companion object
}
