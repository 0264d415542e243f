package net.britefen.app

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.ListPopupWindow

/**
 * A drop-down list shown under an anchor view, as wide as the anchor; Home lists the recently used
 * foods in it.
 */
class ListDialog(context: Context) {
    private val popup = ListPopupWindow(context)

    // Modal, so a tap outside the list closes it without reaching the views below.
    fun prepare() {
        popup.isModal = true
    }

    fun setAdapter(adapter: ListAdapter) {
        popup.setAdapter(adapter)
    }

    fun setAnchor(anchor: View) {
        // The list takes its width from the anchor. Set the anchor before show, since show places
        // the list under it.
        popup.anchorView = anchor
    }

    fun setOnItemClickListener(listener: (AdapterView<*>, View, Int, Long) -> Unit) {
        // Adapts the Kotlin lambda to the platform listener; a later call replaces the earlier
        // listener.
        popup.setOnItemClickListener { parent, view, position, id -> listener(parent, view, position, id) }
    }

    fun show() {
        popup.show()
    }

    fun dismiss() {
        popup.dismiss()
    }
}
