package com.brilatix.modules.home.adapter

import androidx.core.widget.NestedScrollView

/**
 * Asks for more when the scroll comes near the end of the content, once per loaded page, until a page comes back
 * empty.
 */
abstract class NestedScrollViewOnScrollListenerAdapter : NestedScrollView.OnScrollChangeListener {

    private var isLoading = false
    private var isLastPage = false

    abstract fun onLoadMore()

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val content = view.getChildAt(0) ?: return
        if (!isLoading && !isLastPage && scrollY + view.height >= content.measuredHeight - THRESHOLD) {
            isLoading = true
            onLoadMore()
        }
    }

    fun dataLoaded() {
        isLoading = false
    }

    fun stopLoadingOnEmptyResult() {
        isLastPage = true
    }

    fun clear() {
        isLoading = false
        isLastPage = false
    }

    private companion object {
        const val THRESHOLD = 200
    }
}
