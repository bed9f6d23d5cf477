// Replacement for MaterialSearchView (com.miguelcatalan), which no registry serves: a search field
// over the toolbar, hidden until its menu item is tapped.
package com.miguelcatalan.materialsearchview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout

class MaterialSearchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var listener: OnQueryTextListener? = null
    val editText = object : EditText(context) {
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {
            listener?.onQueryTextChange(text.toString())
        }
    }

    init {
        visibility = GONE
        setBackgroundColor(Color.WHITE)
        editText.isSingleLine = true
        editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        addView(editText)
        // The keyboard's search action submits; unless the listener takes it, the view closes.
        editText.setOnEditorActionListener { _, _, _ ->
            if (listener?.onQueryTextSubmit(editText.text.toString()) != true) {
                editText.setText("")
                visibility = GONE
            }
            true
        }
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener) {
        this.listener = listener
    }

    fun setMenuItem(item: MenuItem) {
        item.setOnMenuItemClickListener {
            visibility = VISIBLE
            editText.requestFocus()
            true
        }
    }

    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String?): Boolean
        fun onQueryTextChange(newText: String?): Boolean
    }
}
