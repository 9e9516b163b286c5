/*
 * Each callback defaults to returning Unit without reading its arguments, so an object passed to
 * addTextChangedListener can override just one callback.
 */
package ru.zenriza.cinema.widget

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher whose methods do nothing, so a listener overrides only the ones it needs.
 */
interface TextWatcherAdapter : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) = Unit
}
