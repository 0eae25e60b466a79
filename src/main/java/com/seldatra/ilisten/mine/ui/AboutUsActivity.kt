/*
 * Builds the About screen. It shows the version line, a customer service number that opens a call,
 * and an optional ICP record code that routes to its own page. It also shows agreement text whose
 * three bracketed titles are coloured, clickable spans that open LoginActivity pages. Repeated
 * taps on the logo reveal version and build details. A tap counter shared by updateVersionText and
 * the logo listener decides when those details appear.
 */
package com.seldatra.ilisten.mine.ui

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import com.seldatra.android.AppContext
import com.seldatra.ilisten.base.AppConfig
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.utils.SpanTextBuilder
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineActivityAboutBinding
import router.RouterHelper
import config.FeatureFlags

class AboutUsActivity : BaseActivity() {
    /**
     * Lazy and synchronized, so the first access inflates the layout once and installs it as the
     * content view. Every later use of binding gets the same views.
     */
    private val binding:MineActivityAboutBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        MineActivityAboutBinding.inflate(layoutInflater).apply { setContentView(root) }
    }

    /**
     * Counts logo taps since the last reveal. It goes back to 0 each time the details are shown.
     */
    private var clickCount = 0
    // taps on the logo needed before the build details are shown
    private val clickThreshold = 7
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inflates the layout and sets it as the content view
        binding
        setupToolbar()
        updateVersionText()
        binding.callText.text = getString(R.string.mine_cs_tel, AppConfig.customerServiceTel())
        binding.callText.setOnClickListener {
            openCustomerService()
        }
        // The record line is filled and made clickable only when a code is configured. Otherwise
        // the view keeps its layout defaults.
        AppConfig.icpRecordCode()?.let {
            binding.icpRecordCodeText.text = getString(R.string.mine_icp_record_code,it)
            binding.icpRecordCodeText.setOnClickListener {
                RouterHelper.navigate(this,"/user/setting/icp")
            }
        }
        setupAgreementText()
        setupVersionClick()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun openCustomerService() {
        FeatureFlags.callPhone(this, AppConfig.customerServiceTel())
    }

    private fun setupAgreementText() {
        val user = getString(R.string.mine_seldatra_user_agremment)
        val privacy = getString(R.string.mine_user_privacy)
        val childrenPrivacy = getString(R.string.mine_children_privacy)
        val message = getString(
            R.string.mine_about_privacy_user_server,
            user,
            privacy,
            childrenPrivacy
        )
        // This is a colour resource id, which setColorSpan receives together with the context.
        val color = R.color.mine_color_blue
        binding.privacyText.text = SpanTextBuilder(message)
            .setClickSpan("《$user》", object : SpanTextBuilder.ClickSpanListener {
                override fun onClick(name: String) {
                    LoginActivity.openUserAgreement(this@AboutUsActivity)
                }
            }, false)
            .setColorSpan(this, "《$user》", color)
            .setClickSpan("《$privacy》", object : SpanTextBuilder.ClickSpanListener {
                override fun onClick(name: String) {
                    LoginActivity.openPrivacyPolicy(this@AboutUsActivity)
                }
            }, false)
            .setColorSpan(this, "《$privacy》", color)
            .setClickSpan("《$childrenPrivacy》", object : SpanTextBuilder.ClickSpanListener {
                override fun onClick(name: String) {
                    LoginActivity.openChildrenPrivacy(this@AboutUsActivity)
                }
            }, false)
            .setColorSpan(this, "《$childrenPrivacy》", color)
            .build()

        // Without LinkMovementMethod the click spans never receive taps. The transparent highlight
        // stops the tapped span from being tinted.
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()
        binding.privacyText.highlightColor = Color.TRANSPARENT
    }

    /**
     * When called from onCreate, clickCount is 0, so only "V" plus the version name is shown.
     */
    private fun updateVersionText() {
        val sb = StringBuilder()
        sb.append("V").append(AppContext.versionName())
        if (clickCount >= clickThreshold) {
            sb.append("  ").append(AppContext.versionDetail()).append(" / ").append(AppContext.buildDetail())
        }
        binding.versionText.text = sb.toString()
    }

    /**
     * Taps 1 to 6 only count. On tap 7, updateVersionText runs while clickCount is still 7, so the
     * details are appended. Only then is the count reset to 0. The shown details stay until the
     * text is redrawn.
     */
    private fun setupVersionClick() {
        binding.logoImage.setOnClickListener {
            clickCount++
            if (clickCount >= clickThreshold) {
                updateVersionText()
                clickCount = 0
            }
        }
    }
}
