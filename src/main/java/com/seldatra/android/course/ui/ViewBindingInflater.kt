/*
 * Inflates the video detail layout binding, sets its root as the activity's content view and
 * returns it. Each call inflates and sets a fresh layout.
 */
package com.seldatra.android.course.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.seldatra.android.course.databinding.CosActivityVideoDetailLayoutBinding

/**
 * viewbinding 初始值
 */
internal class ViewBindingInflater(private val activity: AppCompatActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        val vb = CosActivityVideoDetailLayoutBinding.inflate(activity.layoutInflater)
        activity.setContentView(vb.getRoot())
        return vb
    }
}
