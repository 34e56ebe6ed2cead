/*
 * Sets up the activity's Compose content. If a ComposeView already sits in the window's content
 * frame, it reuses that view; otherwise it creates a new one, gives the decor view lifecycle,
 * ViewModel-store and saved-state owners, and installs the new view as the content view. Both
 * paths compose the same content lambda.
 */
package com.elrolio.manager.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import unnamed.LayoutParamsHolder
import unnamed.MainActivityLambda

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content: @Composable () -> Unit = { MainActivityLambda.lambda2Instance() }
        val layoutParams = LayoutParamsHolder.defaultLayoutParams
        // getChildAt(0) returns null when the content frame is empty, so the safe cast below sends
        // that case to the new-view branch.
        val childAt = (window.decorView.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        val existingView = childAt as? ComposeView
        if (existingView != null) {
            // Reuse the compose view already attached to the content frame
            existingView.setParentCompositionContext(null)
            existingView.setContent(content)
        } else {
            val composeView = ComposeView(this)
            composeView.setParentCompositionContext(null)
            composeView.setContent(content)
            val decorView = window.decorView
            // Make sure the view tree has its owners before the compose view is attached
            if (decorView.findViewTreeLifecycleOwner() == null) {
                decorView.setViewTreeLifecycleOwner(this)
            }
            if (decorView.findViewTreeViewModelStoreOwner() == null) {
                decorView.setViewTreeViewModelStoreOwner(this)
            }
            if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
                decorView.setViewTreeSavedStateRegistryOwner(this)
            }
            setContentView(composeView, LayoutParamsHolder.defaultLayoutParams)
        }
    }
}
