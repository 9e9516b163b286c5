/*
 * Base Moxy dialog fragment that shows its content inside a Material BottomSheetDialog, handing
 * each lifecycle step to BottomSheetHelper. The fragment lifecycle calls onCreateDialog, then
 * onCreateView, then onViewCreated. So the helper binds the dialog first, then prepares content,
 * then binds the view. Subclasses supply content through BottomSheetContent. Slide callbacks are
 * ignored, and the sheet is fixed as non-scrollable with a peek height of 4.
 */
package ru.zenriza.cinema.f.mvp

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.MvpAppCompatDialogFragment
import ru.zenriza.cinema.widget.BottomSheetContent
import ru.zenriza.cinema.widget.BottomSheetContent.BottomSheetHelper
import ru.zenriza.cinema.widget.BottomSheetContent.BottomSheetHelper.onContentPrepared

abstract class BaseBottomSheetDialog : MvpAppCompatDialogFragment(), BottomSheetContent {

    final override fun onSheetSlide(bottomSheet: View) {}

    override fun createContent(inflater: LayoutInflater, bottomSheetContainer: ViewGroup) {
        onContentPrepared(inflater, bottomSheetContainer)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if called while the fragment has no context.
        val dialog = BottomSheetDialog(context!!, theme)
        BottomSheetHelper.bindDialog(this, dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return BottomSheetHelper.prepareContent(this, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        BottomSheetHelper.bindView(this, view)
    }

    override val peekHeight: Int get() = 4

    override val isScrollable: Boolean get() = false
}
