/*
 * Shows one article in an embedded web page and lets the user favorite, unfavorite or report it
 * from a more-actions dialog. onCreate reads the article id, stops early if it is blank, and then
 * builds the toolbar, the web fragment and the login observer. isFavorite holds the shared
 * favorite state. fetchFavoriteState fills it, buildFavoriteAction reads it when the dialog asks
 * for its item, and triggerFavoriteChanged flips it. favoriteBusy stops a second toggle from
 * starting while one is still running.
 */
package com.seldatra.ilisten.story.ui

import app.account.AccountManager
import app.repository.Resource
import event.EventBus
import api.ApiPaths
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.browser.WebViewFragment
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.content.ui.dialog.MoreActionDialog
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StoryActivityArticleInfoBinding
import com.seldatra.ilisten.story.viewmodel.FavoriteVM
import web.WebProgressListener
import router.RouterHelper

@Route(path = "/story/article/info")
class ArticleInfoActivity : BaseActivity() {
    /**
     * The layout is inflated and set as the content view on first access. setupToolbar is the
     * first code to touch binding, so that call is what puts the layout on screen.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        StoryActivityArticleInfoBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    /**
     * This stays null until inject runs in onCreate, and it stays null if the extra is absent.
     */
    @JvmField
    @Autowired(name = "article_id")
    var articleId: String? = null
    private val viewModel by viewModels<FavoriteVM>()

    /**
     * This is false until a fetch succeeds. A logout event resets it to false.
     */
    private var isFavorite = false
    /**
     * This is true from the moment a favorite post is sent until that post's flow emits a result.
     */
    private var favoriteBusy = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the check below, because articleId is only filled in here.
        ARouter.getInstance().inject(this)
        // A null, empty or whitespace-only id shows an error toast and closes the screen. The
        // return skips all UI setup.
        if (articleId.isNullOrBlank()) {
            ToastUtil.show(this, com.seldatra.ilisten.base.R.string.cmm_wrong_param)
            finish()
            return
        }
        setupToolbar()
        loadArticleWebView()
        observeLoginState()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sty_menu_article_only_more_toolbar, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_more) {
            showMoreDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * The state is fetched once right away if the user is logged in. It is fetched again on every
     * event the observer receives while logged in. Otherwise isFavorite is cleared, so the dialog
     * offers "favorite".
     */
    private fun observeLoginState() {
        val accountManager = AccountManager.instance
        if (accountManager.isLoggedIn()) {
            fetchFavoriteState()
        }
        EventBus.instance().observe(this) {
            if (accountManager.isLoggedIn()) {
                fetchFavoriteState()
            } else {
                isFavorite = false
            }
        }
    }

    private fun fetchFavoriteState() {
        val id = articleId ?: return
        // Collection waits until the lifecycle is at least CREATED and is cancelled when the
        // activity is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.flowFetchFavoriteState(id, TYPE_ARTICLE).collect { resource ->
                if (resource.isSuccess()) {
                    // Only a success changes the state, and null data counts as not favorite. A
                    // failure keeps the previous value.
                    isFavorite = resource.data == true
                }
            }
        }
    }

    private fun triggerFavoriteChanged() {
        if (favoriteBusy) return
        // A logged-out user is sent to login with loginAction "favorite", and nothing is posted.
        if (!AccountManager.instance.isLoggedIn()) {
            RouterHelper.build(RouterHelper.PATH_LOGIN).withString("loginAction", "favorite").navigation(this)
            return
        }
        val id = articleId ?: return
        // The flag is set before launching, so a second tap before the first result arrives
        // returns at the busy check.
        favoriteBusy = true
        lifecycleScope.launchWhenCreated {
            // For example, if isFavorite is false, the request asks to favorite (target true), and
            // the flag becomes true only on success.
            val target = !isFavorite
            viewModel.flowPostFavorite(id, target, TYPE_ARTICLE).collect { resource ->
                // status 0 means the change was accepted
                if (resource.isSuccess()) {
                    isFavorite = target
                    showFavoriteResult(resource)
                } else {
                    showFavoriteResult(resource)
                }
                // The flag is cleared after every emission, whether it succeeded or failed.
                favoriteBusy = false
            }
        }
    }

    /**
     * A message from the server is shown as it is. Otherwise the text joins an action string and
     * an outcome string. For example, data true with success gives the sty_fav_favorite text
     * followed by the sty_suc text.
     */
    private fun showFavoriteResult(resource: Resource<Boolean>) {
        ToastUtil.showText(
            this, resource.message ?: (getString(
                if (resource.data == true) R.string.sty_fav_favorite else R.string.sty_fav_un_favorite
            ) + getString(if (resource.isSuccess()) R.string.sty_suc else R.string.sty_failed))
        )
    }

    private fun loadArticleWebView() {
        // articleId is known to be non-blank here because onCreate checks it first.
        val articleUrl = ApiPaths.instance.baseUrl() + "/combine/article/hd?id=$articleId"
        supportFragmentManager.beginTransaction()
            .replace(R.id.frgH5, WebViewFragment.newInstance(articleUrl).apply {
                setProgressListener(object : WebProgressListener() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                        binding.progressbar.progress = newProgress
                        // At 100 percent the refresh spinner stops and the bar is hidden. Below
                        // 100 the bar stays visible with the current value.
                        if (newProgress >= 100) {
                            binding.srl.finishRefresh()
                        }
                        binding.progressbar.visibility = if (newProgress >= 100) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }

                    override fun onReceivedTitle(view: WebView?, title: String?) {
                        super.onReceivedTitle(view, title)
                        // Every title the page reports triggers updateTitle, which keeps the
                        // toolbar title empty.
                        updateTitle()
                    }
                })
            })
            .commitAllowingStateLoss()

        // Pull-to-refresh is switched off here. If a refresh does fire, the listener below reloads
        // the same URL.
        binding.srl.setEnableRefresh(false)
        binding.srl.setOnRefreshListener {
            val fragment =
                supportFragmentManager.findFragmentById(R.id.frgH5) as? WebViewFragment
            fragment?.loadUrl(articleUrl)
        }
    }


    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        updateTitle()
    }

    private fun updateTitle() {
        // The title is blanked on the toolbar, the action bar and the activity, so none of them
        // shows text.
        binding.toolbar.title = ""
        supportActionBar?.title = ""
        title = ""
    }

    // Action 301 toggles the favorite state, action 6 opens the report page
    private fun showMoreDialog() {
        MoreActionDialog(
            activity = this,
            listener = object : MoreActionDialog.ActionListener {
                // Only 301 gets an item built from the current isFavorite. Every other action uses
                // the dialog's default item.
                override fun createActionItem(action: Int): MoreActionDialog.ActionItem? {
                    if (action == 301) {
                        return buildFavoriteAction()
                    }
                    return super.createActionItem(action)
                }


                override fun onActionSelected(action: Int) {
                    when (action) {
                        301 -> triggerFavoriteChanged()
                        6 -> reportArticle()
                    }
                }
            },
            actionItems = intArrayOf(301, 6),
            from = "articleDetail"
        ).show()
    }

    /**
     * When the article is already a favorite, the label offers un-favorite with the "on" icon, so
     * it names what a tap will do. Both items keep type 301, so a tap reaches
     * triggerFavoriteChanged.
     */
    private fun buildFavoriteAction(): MoreActionDialog.ActionItem {
        return if (isFavorite) {
            MoreActionDialog.ActionItem(
                title = getString(com.seldatra.ilisten.content.R.string.sty_fav_un_favorite),
                icon = R.drawable.sty_ic_favorite_on,
                type = 301
            )
        } else {
            MoreActionDialog.ActionItem(
                title = getString(com.seldatra.ilisten.content.R.string.sty_fav_favorite),
                icon = R.drawable.sty_ic_favorite,
                type = 301
            )
        }
    }

    private fun reportArticle() {
        val id = articleId ?: return
        // The article id is sent as content_id together with report_kind 10.
        RouterHelper.build("/report/submit")
            .withString("content_id", id)
            .withInt("report_kind", 10)
            .navigation(this)
    }

    companion object {
        /**
         * The same type is sent to both the fetch and the post, so both calls refer to the same
         * kind of favorite.
         */
        private const val TYPE_ARTICLE = "W"
    }
}
