/*
 * Opens DanmakuEditorDialogFragment on a bare FragmentActivity with story, chapter and
 * start-second arguments. It then presses send with text that must be refused: the send label and
 * the field stay enabled, and one toast is shown. Another test calls AddCallback directly with a
 * response that carries no data.
 */
package com.seldatra.ilisten.danmaku.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.common.AppConstants
import app.danmaku.loader.ResultCallback
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuAddResult
import danmaku.remote.AddCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The danmaku editor (/danmaku/edit): it opens on its chapter, and text that is empty or longer than the limit is
 * not sent (the editor stays open for editing and says why).
 */
@RunWith(RobolectricTestRunner::class)
class DanmakuEditorDialogFragmentTest {

    @Before
    fun setUp() {
    }

    /**
     * storyId 5, chapterId 9 and startSeconds 30. The first test reads chapterId and startSeconds
     * back.
     */
    private fun open(): DanmakuEditorDialogFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        val editor = DanmakuEditorDialogFragment()
        editor.arguments = Bundle().apply {
            putInt("storyId", 5)
            putInt("chapterId", 9)
            putInt("startSeconds", 30)
        }
        editor.show(activity.supportFragmentManager, "")
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        return editor
    }

    @Test
    fun opensOnItsChapterAndSendsNoEmptyText() {
        val editor = open()
        assertEquals(9, editor.chapterId)
        assertEquals(30, editor.startSeconds)
        // Three spaces count as empty text.
        editor.mDanmakuEditorContentEdt.setText("   ")
        editor.mDanmakuCommitLabel.performClick()
        assertTrue(editor.mDanmakuCommitLabel.isEnabled)
        assertTrue(editor.mDanmakuEditorContentEdt.isEnabled)
        // Robolectric counts the toasts shown in this test, so exactly one reason was shown.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun textOverTheLimitIsNotSent() {
        // With the limit at 3, the four letters of "abcd" are one too many.
        AppConstants.limit = 3
        val editor = open()
        editor.mDanmakuEditorContentEdt.setText("abcd")
        editor.mDanmakuCommitLabel.performClick()
        assertTrue(editor.mDanmakuCommitLabel.isEnabled)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun aSendAnsweredWithoutDataIsReportedAsAnError() {
        var reported: Int? = null
        AddCallback(object : ResultCallback<DanmakuAddResult> {
            override fun onSuccess(result: DanmakuAddResult) {}
            override fun onError(code: Int, msg: String?) { reported = code }
        }).onResult(ResponseResult(0, "ok"))
        assertEquals(0, reported)
    }
}
