/*
 * Inflates the drawer web layout by hand, checks that each required child view is present, builds
 * the binding from the root and installs it as the activity's content view. As the activity's lazy
 * binding initializer, it runs only on first access.
 */
package com.seldatra.ilisten.hd

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.seldatra.ilisten.hd.databinding.ActivityDrawerWebActivityBinding

class BindingInflater(private val activity: AppCompatActivity) : Function0<ActivityDrawerWebActivityBinding> {
    override fun invoke(): ActivityDrawerWebActivityBinding {
        // 获取 viewBinding
        val layoutInflater = activity.layoutInflater
        // Inflated with no parent and not attached; setContentView below attaches the root.
        val root = layoutInflater.inflate(R.layout.activity_drawer_web_activity, null, false)

        val flBack = ViewBindings.findChildViewById<FrameLayout>(root, R.id.fl_back)
        // A missing view fails fast with a NullPointerException naming the resource entry.
        if (flBack == null) {
            val resName = root.resources.getResourceName(R.id.fl_back)
            throw NullPointerException("Missing required view with ID: $resName")
        }

        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.content_layout)
        if (contentLayout == null) {
            val resName = root.resources.getResourceName(R.id.content_layout)
            throw NullPointerException("Missing required view with ID: $resName")
        }

        // The layout's root must itself be a DrawerLayout, or this cast throws ClassCastException.
        val endDrawerLayout = root as DrawerLayout

        val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.fragment_container)
        if (fragmentContainer == null) {
            val resName = root.resources.getResourceName(R.id.fragment_container)
            throw NullPointerException("Missing required view with ID: $resName")
        }

        // The DrawerLayout root fills both the first and last constructor arguments.
        val binding = ActivityDrawerWebActivityBinding(endDrawerLayout, contentLayout, endDrawerLayout)

        // 设置 contentView
        activity.setContentView(binding.root)

        return binding
    }
}
