/*
 * A stand-in for com.redmadrobot.inputmask.model.CaretString (input-mask-android, not served here),
 * with only the members the app calls: a text and the caret position in it.
 */
package com.redmadrobot.inputmask.model

class CaretString(val string: String, val caretPosition: Int)
