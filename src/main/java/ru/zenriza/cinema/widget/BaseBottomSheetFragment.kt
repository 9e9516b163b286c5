/*
 * Builds a bottom-sheet dialog fragment by handing each lifecycle step to BottomSheetHelper:
 * onCreateDialog binds the dialog so its sheet behavior is replaced on show, onCreateView builds
 * the shared sheet layout and calls createContent, and onViewCreated fills the title and rounds
 * the sheet's top corners.
 */
package ru.zenriza.cinema.widget

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.zenriza.cinema.widget.BottomSheetContent.BottomSheetHelper

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), BottomSheetContent {

  /**
   * BottomSheetHelper passes this value to the sheet behavior's setState when the dialog shows,
   * not to setPeekHeight.
   */
  override val peekHeight: Int
    get() = 4

  override val isScrollable: Boolean
    get() = false

  /**
   * Final and empty, so subclasses cannot react to slide events.
   */
  final override fun onSheetSlide(bottomSheet: View) = Unit

  override fun createContent(
      inflater: LayoutInflater,
      bottomSheetContainer: ViewGroup
  ) = BottomSheetHelper.onContentPrepared(inflater, bottomSheetContainer)

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).also {
      BottomSheetHelper.bindDialog(this, it)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // DialogFragment builds the dialog before the view, so the window normally exists here and
    // resizes for the keyboard.
    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    return BottomSheetHelper.prepareContent(this, inflater, container)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    BottomSheetHelper.bindView(this, view)
  }
}
