/*
 * A stand-in for com.skydoves.expandablelayout.OnExpandListener (not served here).
 */
package com.skydoves.expandablelayout

interface OnExpandListener {
    fun onExpand(isExpanded: Boolean)
}
