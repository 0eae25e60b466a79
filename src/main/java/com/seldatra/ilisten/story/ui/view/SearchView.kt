/*
 * Wraps a search box whose input, suggestion list, search button and voice button all finish in
 * performSearch. performSearch hides the keyboard, writes the final word back into the box, hides
 * the suggestions and reports the word to both the SearchListener and the Callback. While the user
 * types, a watcher shows or hides the suggestion list and queues AssociationFilterTask on the disk
 * executor with the trimmed text and localDataList. A KeywordLoader is queued at construction,
 * before setup can supply the Callback, so each Callback call is null-guarded.
 */
package com.seldatra.ilisten.story.ui.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.base.utils.MaxLengthWatcher
import app.story.ui.listener.AssociationAdapter
import app.story.ui.dialog.AssociationFilterTask
import app.story.ui.dialog.KeywordLoader
import app.AppExecutors
import com.seldatra.ilisten.story.R

class SearchView : FrameLayout {

    var inputEditText: EditText
    var associationList: ListView
    private var searchButton: TextView

    private var voiceButton: ImageView

    var associationAdapter: AssociationAdapter? = null

    /**
     * Text captured in beforeTextChanged, so onTextChanged can skip a change that leaves the text
     * the same, such as setText with the current value.
     */
    private var previousText: String? = null

    /**
     * Handed to every filter task as the set of local suggestions; setLocalDataList swaps the
     * reference, so only tasks queued afterwards see the new list.
     */
    private var localDataList: MutableList<String> = ArrayList()

    var listener: SearchListener? = null

    private var callback: Callback? = null

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) :
        super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.search_view_layout, this)

        inputEditText = findViewById(R.id.search_input_et_input)
        associationList = findViewById(R.id.association_list)
        searchButton = findViewById(R.id.search_btn)
        voiceButton = findViewById(R.id.search_voice_btn)

        // Enter with blank input searches the hint instead. The search runs on key down only;
        // both key down and key up are consumed.
        inputEditText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    var searchWord = inputEditText.text.toString().trim { it <= ' ' }
                    if (searchWord.isEmpty()) {
                        searchWord = inputEditText.hint.toString().trim { it <= ' ' }
                    }
                    performSearch(searchWord, "input")
                }
                true
            } else {
                false
            }
        }

        // Unlike the Enter key path, blank input is passed through here, and performSearch then
        // swaps in the untrimmed hint.
        inputEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val searchWord = inputEditText.text.toString().trim { it <= ' ' }
                performSearch(searchWord, "input")
                true
            } else {
                false
            }
        }

        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                previousText = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString() != previousText) {
                    var text = s.toString().trim { it <= ' ' }
                    if (text.isEmpty()) {
                        if (associationList.visibility != View.GONE) {
                            associationList.visibility = View.GONE
                        }
                        callback?.onSearchBoxClear()
                    } else {
                        if (associationList.visibility != View.VISIBLE) {
                            associationList.visibility = View.VISIBLE
                        }
                    }
                    // Runs for empty text too, so clearing the box still queues a filter with an
                    // empty string.
                    AppExecutors.runInDiskIO(AssociationFilterTask(this@SearchView, text, localDataList))
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        inputEditText.addTextChangedListener(MaxLengthWatcher(25,inputEditText))

        associationList.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The adapter is set by the first filter result, before any row can be clicked.
                val selectedText = associationAdapter!!.items[position].toString()
                inputEditText.setText(selectedText)
                performSearch(selectedText, "Association")
            }
        }

        searchButton.setOnClickListener {
            val searchWord = inputEditText.text.toString().trim { it <= ' ' }
            performSearch(searchWord, "Search")
        }

        // Shown by default; setup hides it when the callback reports no speech.
        voiceButton.visibility = VISIBLE
        voiceButton.setOnClickListener {
            listener?.onVoiceClick()
            callback?.onStartSpeech()
        }

        AppExecutors.runInDiskIO(KeywordLoader(this))
    }

    /**
     * Callers pass already-trimmed text; an empty keyWord falls back to the hint, but a word of
     * only spaces is searched as is.
     */
    fun performSearch(keyWord: String, type: String?) {
        var searchWord = keyWord
        if (searchWord.isEmpty()) {
            searchWord = inputEditText.hint.toString()
        }
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(this.windowToken, 0)
        // This setText fires the watcher, which makes the suggestion list visible again for
        // non-empty text, so the list is hidden only after it.
        inputEditText.setText(searchWord)
        inputEditText.setSelection(inputEditText.text.length)
        associationList.visibility = View.GONE
        listener?.onSearch(searchWord, type)
        // Callback takes a non-null type, so a null type arrives there as an empty string while
        // the listener still gets null.
        callback?.onCommitKeyWord(searchWord, type ?: "")
    }

    /**
     * The newer search page's wiring: the voice button shows when speech is available, the search
     * button when search is visible, and the callback gets the commits, clears and voice clicks.
     */
    fun setup(activity: Activity, callback: Callback) {
        this.callback = callback
        voiceButton.visibility = if (callback.isSpeechAvailable()) VISIBLE else GONE
        searchButton.visibility = if (callback.isSearchVisible()) VISIBLE else GONE
    }

    fun search(keyWord: String, type: String) = performSearch(keyWord, type)

    /**
     * The plain trim() here strips Unicode whitespace, while the other paths strip every char up
     * to the space character, so control characters may survive here.
     */
    fun getSearchKeyWord(): String {
        inputEditText.text?.let {
            return it.toString().trim()
        }
        return ""
    }

    // 定义回调接口
    interface SearchListener {
        fun onSearch(keyWord: String, type: String?)
        fun onVoiceClick()
    }

    interface Callback {
        fun isSpeechAvailable(): Boolean
        fun isSearchVisible(): Boolean
        fun onSearchBoxClear()
        fun onStartSpeech()
        fun onCommitKeyWord(keyWord: String, type: String)
    }

    fun setHint(hint: String?) {
        inputEditText.hint = hint
    }

    /**
     * Null or empty input leaves the current text untouched instead of clearing it.
     */
    fun setKeyWord(keyWord: String?) {
        if (!keyWord.isNullOrEmpty()) {
            inputEditText.setText(keyWord)
            inputEditText.setSelection(inputEditText.text.length)
        }
    }

    fun setLocalDataList(localAssociationList: List<String>) {
        localDataList = localAssociationList as MutableList<String>
    }
}
