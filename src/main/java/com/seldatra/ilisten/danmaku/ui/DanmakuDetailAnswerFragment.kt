/*
 * Shows one question-type danmaku as a dialog that cannot be cancelled, lists its choices, and
 * lets a logged-in user answer once. On view creation it logs a view event, observes the view
 * model's valueLiveData and asks the view model's client to fetch the danmaku. A value of 1 fills
 * the header, rebuilds choices from the danmaku's DmExt1 JSON array and marks any earlier answer;
 * a value of 2 toasts the view model's message. The adapter and the inner Holder read the shared
 * choices list, and all rows share answered and correctLabel. Tapping a row reveals whether it is
 * correct, toasts the result and submits the answer through the view model.
 */
package com.seldatra.ilisten.danmaku.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.stat.event.EventBuilder
import app.common.util.DensityUtil
import app.danmaku.detail.DanmakuAnswerListener
import app.image.loader.ImageRequest
import app.settings.SettingsAccessor
import app.ui.toast.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.widget.recycler.BaseListAdapter
import com.seldatra.android.widget.recycler.BaseViewHolder
import com.seldatra.android.widget.recycler.PullRecyclerView
import com.seldatra.ilisten.danmaku.R
import com.seldatra.ilisten.service.IPlayService
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DanmakuDetailAnswerFragment : DialogFragment() {
    /**
     * Letters shown beside the choices by position; only the first six rows can get a letter, and
     * correctLabel takes its value from here.
     */
    private val choiceLabels = arrayOf("A", "B", "C", "D", "E", "F")
    /**
     * Choice objects parsed from DmExt1, each expected to hold a string "value" and a boolean
     * "is_correct"; the restore step may add "isAnswer" to the one matching an earlier answer. The
     * adapter count and every row read this list.
     */
    private val choices = mutableListOf<JSONObject>()
    private var danmakuId: Int = 0
    /**
     * Shared by all rows: once true, further taps are ignored. It is set either by a tap or by
     * binding a row that carries isAnswer, so an already answered question cannot be answered
     * again.
     */
    private var answered: Boolean = false
    /**
     * Letter of the correct choice, filled only when that row is bound; the wrong-answer toast
     * formats it in. For example, a correct choice at position 2 gives "C".
     */
    private var correctLabel: String? = null
    private var playService: IPlayService? = null

    private lateinit var recyclerView: PullRecyclerView
    private lateinit var viewModel: DanmakuDetailAnswerViewModel


    /**
     * Row count follows choices, so the list must be followed by notifyDataSetChanged whenever it
     * is rebuilt.
     */
    private val adapter: BaseListAdapter = object : BaseListAdapter() {
        override fun getDataCount(): Int = choices.size
        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val item = LayoutInflater.from(context)
                .inflate(R.layout.adventure_play_question_choice_item_layout, parent, false)
            return Holder(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
        // Back and outside taps do not dismiss the dialog; only the close image does.
        this.isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.danmaku_detail_answer_activity, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looked up at runtime through ARouter and may be null, so later reads go through safe
        // calls.
        playService = ARouter.getInstance().navigation(IPlayService::class.java)

        view.findViewById<ImageView>(R.id.mCloseImg).setOnClickListener {
            dismiss()
        }

        recyclerView = view.findViewById(R.id.mPullRecyclerView)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(adapter)

        //id
        danmakuId = arguments?.getInt("danmaku_id", -1)!!
        // Logs that the question detail was opened from the danmaku list; nothing is sent while
        // the fragment has no context.
        context?.let {
            EventBuilder(it, "danmaku_info", "1", null).apply {
                put("danmaku_type", "question")
                put("refer", "danmaku_list")
                addParam("audio_id", playService?.getProgress())
                addParam("chapter_id", playService?.getDuration())
            }.send()
        }

        // 数据
        viewModel =
            ViewModelProvider(this).get(DanmakuDetailAnswerViewModel::class.java)
        // 1 means the danmaku is ready in viewModel.danmaku, 2 means a failure whose text is in
        // viewModel.message; any other value is ignored.
        viewModel.valueLiveData.observe(this) { t: Int? ->
            when (t) {
                1 -> {
                    viewModel.danmaku?.danmaku?.let {
                        val nick = buildString {
                            append(it.Nickname)
                            append(" 提问：")
                        }
                        requireView().findViewById<TextView>(R.id.mDanmakuNickLabel).text = nick

                        // A null avatar is replaced with an empty string so the builder always
                        // receives a non-null source.
                        val imageRequest = ImageRequest.Builder(it.Avatar ?: "")
                        imageRequest.radius(DensityUtil.dp2px(14f))
                        imageRequest.transform.type = 10
                        imageRequest.placeholderId = R.drawable.ic_baby_head_img_unlogin
                        imageRequest.into(requireView().findViewById<ImageView>(R.id.mDanmakuIconImg))

                        requireView().findViewById<TextView>(R.id.mDanmakuQuestionContentLabel).text =
                            it.DmText

                        // DmExt1 must be a JSON array of objects, otherwise JSONArray or the cast
                        // throws. The list is cleared first so a reload does not append duplicate
                        // choices.
                        val ext1Json = JSONArray(it.DmExt1)
                        choices.clear()
                        for (i in 0 until ext1Json.length()) {
                            val choice = ext1Json[i] as JSONObject
                            choices.add(choice)
                        }

                        //来源
                        requireView().findViewById<TextView>(R.id.mPlaySourceLabel).text =
                            "来自：" + it.DmName

                        // vip
                        requireView().findViewById<ImageView>(R.id.mDanmakuVipImg).visibility =
                            if (it.isVip()) View.VISIBLE else View.GONE

                    }
                    //选中
                    viewModel.danmaku?.let { item ->
                        if (item.action_list?.isNotEmpty() == true) {
                            // Only the first action counts. Its ActionValue is the JSON written by
                            // submitAction, e.g. {"value":"y","is_correct":true}, and the first
                            // choice whose value equals "y" gets isAnswer so bind shows its result
                            // icon.
                            val action = item.action_list!![0]
                            val answer = JSONObject(action.ActionValue)
                            for (choice in choices) {
                                val choiceValue = choice.getString("value")
                                val answerValue = answer.getString("value")
                                if (TextUtils.equals(choiceValue, answerValue)) {
                                    choice.put("isAnswer", true)
                                    break
                                }
                            }
                        }
                    }
                    // Also runs when the inner danmaku is null, which just rebinds the current
                    // list.
                    adapter.notifyDataSetChanged()
                }
                2 -> {
                    ToastUtils.show(viewModel.message)
                }
            }
        }
        //拉取数据
        viewModel.client.getDanmaku(danmakuId, DanmakuAnswerListener(viewModel))
    }

    /**
     * Each row binds one entry of choices and handles its own tap, reading and writing the
     * fragment's shared answered and correctLabel.
     */
    inner class Holder(itemView: View) : BaseViewHolder(itemView), View.OnClickListener {
        private val contentLabel: AppCompatTextView =
            itemView.findViewById(R.id.mQuestionChoiceItemContentLabel) as AppCompatTextView
        private val sequenceLabel: TextView =
            itemView.findViewById(R.id.mQuestionChoiceItemSequenceLabel) as TextView
        private val resultImg: ImageView =
            itemView.findViewById(R.id.mQuestionChoiceItemResultImg) as ImageView
        private lateinit var choice: JSONObject

        init {
            itemView.setOnClickListener(this)
        }

        override fun bind(position: Int) {
            // Kept so onClick acts on the choice bound to this row.
            choice = choices[position]

            if (position < choiceLabels.size) {
                sequenceLabel.text = choiceLabels[position]
            }

            contentLabel.text = choice.getString("value")

            // A choice restored from an earlier answer locks the whole question and shows success
            // or failure for that row. Other rows hide the icon but keep its space.
            if (choice.has("isAnswer")) {
                answered = true
                resultImg.visibility = View.VISIBLE
                if (choice.getBoolean("is_correct")) {
                    resultImg.setImageResource(R.drawable.pic_choice_success)
                } else {
                    resultImg.setImageResource(R.drawable.pic_choice_fail)
                }
            } else {
                resultImg.visibility = View.INVISIBLE
            }

            // 标注正确答案
            if (choice.getBoolean("is_correct")) {
                // Recorded whenever the correct row is bound, so the wrong-answer toast can name
                // its letter.
                correctLabel = choiceLabels.getOrNull(position)
            }


        }

        override fun onClick(v: View) {
            val provider = SettingsAccessor.provider
            // Logged-out users are sent to the login route with loginAction "danmakuAnswer", and
            // the tap is not counted as an answer.
            if (provider == null || !provider.isLoggedIn) {
                // 未登录
                ARouter.getInstance()
                    .build("/mine/login")
                    .withString(
                        "loginAction",
                        "danmakuAnswer"
                    )
                    .navigation()
                return
            }

            // Checked and set before any other work, so a second tap on this or any other row does
            // nothing.
            if (answered) return
            answered = true

            try {
                resultImg.visibility = View.VISIBLE
                if (choice.getBoolean("is_correct")) {
                    resultImg.setImageResource(R.drawable.pic_choice_success)
                    ToastUtils.show(getString(R.string.dmk_answer_correct))
                } else {
                    resultImg.setImageResource(R.drawable.pic_choice_fail)
                    val error = getString(R.string.dmk_ansewr_error)
                    // The error string takes the correct letter as its format argument, e.g. "B"
                    // when the second choice is correct.
                    val resultTip = String.format(error, correctLabel)
                    ToastUtils.show(resultTip)
                }

                // The submitted JSON carries the choice's value and is_correct, the same shape the
                // observer's restore step parses from ActionValue.
                val answer = JSONObject()
                answer.put("value", choice.getString("value"))
                answer.put("is_correct", choice.getBoolean("is_correct"))
                // The outcome is already shown locally, so the dialog does not wait for this
                // request.
                viewModel.submitAction(danmakuId, answer.toString())

                context?.let {
                    EventBuilder(it, "danmaku_action", "1", null).apply {
                        put("event_type", "question")
                        put("danmaku_type", "answer")
                        addParam("audio_id", playService?.getProgress())
                        addParam("chapter_id", playService?.getDuration())
                    }.send()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

}
