// Stand-in for com.redmadrobot:input-mask-android (not served here): only the members the app calls.
// The mask syntax is the library's: [0] a digit, [9] an optional digit, {c} a constant kept in the
// extracted value, any other character a literal that only formats.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

class MaskedTextChangedListener(
    format: String,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher, View.OnFocusChangeListener {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String)
    }

    /** One mask position: a digit slot (mandatory or optional) or a fixed character. */
    private class Slot(val char: Char?, val mandatory: Boolean, val extracted: Boolean)

    private val slots = parse(format)
    private var editing = false
    private var inserting = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        inserting = count > before
    }

    override fun afterTextChanged(s: Editable) {
        if (!editing) apply(s.toString(), inserting)
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus && field.text.isEmpty()) apply("", true)
    }

    private fun apply(text: String, autocomplete: Boolean) {
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var i = 0
        var slot = 0
        while (slot < slots.size) {
            val s = slots[slot]
            if (s.char != null) {
                // Past the end of the input a fixed character is written only while typing forward,
                // so deleting a trailing literal is not undone.
                if (i >= text.length && !autocomplete) break
                formatted.append(s.char)
                if (s.extracted) extracted.append(s.char)
                if (i < text.length && text[i] == s.char) i++
                slot++
                continue
            }
            // A digit slot takes the next digit of the input, skipping anything else.
            while (i < text.length && !text[i].isDigit()) i++
            if (i >= text.length) break
            formatted.append(text[i])
            extracted.append(text[i])
            i++
            slot++
        }
        val filled = slots.subList(slot, slots.size).none { it.char == null && it.mandatory }
        val result = formatted.toString()
        if (result != field.text.toString()) {
            editing = true
            field.setText(result)
            // The caret always moves to the end here; the real listener keeps it at the position
            // of the edit.
            field.setSelection(result.length)
            editing = false
        }
        valueListener?.onTextChanged(filled, extracted.toString())
    }

    private companion object {
        fun parse(format: String): List<Slot> {
            val slots = ArrayList<Slot>()
            var mode = ' '
            for (c in format) {
                when {
                    c == '[' || c == '{' -> mode = c
                    c == ']' || c == '}' -> mode = ' '
                    // Every character in square brackets is a digit slot here, mandatory only for
                    // 0; the real library also has letter and alphanumeric slots, such as A and _.
                    mode == '[' -> slots.add(Slot(null, c == '0', true))
                    mode == '{' -> slots.add(Slot(c, false, true))
                    else -> slots.add(Slot(c, false, false))
                }
            }
            return slots
        }
    }
}
