/*
 * Describes a bottom sheet's content and supplies the helper that wires it into a dialog in three
 * stages. bindDialog runs first and, once the dialog shows, replaces the sheet's behavior.
 * prepareContent builds the shared layout, inflating the header and scroll stubs as the content
 * asks, then calls createContent with the container. bindView fills the title and clips the view
 * to a shape rounded only on top, using the radius from SheetDefaults.
 */
package ru.zenriza.cinema.widget

import android.app.Dialog
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.ViewPagerBottomSheetBehavior
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.findView as byId
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.ui.R

interface BottomSheetContent : ResourcesProvider {
  val title: String?

  val peekHeight: Int

  val isScrollable: Boolean

  fun createContent(
      inflater: LayoutInflater,
      bottomSheetContainer: ViewGroup
  )

  fun onSheetSlide(bottomSheet: View)

  object BottomSheetHelper {

    fun bindDialog(
        content: BottomSheetContent,
        dialog: Dialog
    ) {
      // The sheet frame exists only once the dialog shows; the cast fails for
      // non-BottomSheetDialog dialogs and the !! throws if the frame is absent.
      dialog.setOnShowListener { dialogInterface ->
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        )!!

        val originalSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // CoordinatorLayout reads a child's behavior from its layout params, so the copy gets the
        // new behavior and is reassigned to the sheet at the end for it to take effect.
        val sheetCoordinatorParams = CoordinatorLayout.LayoutParams(bottomSheet.layoutParams)

        // replaces the sheet's behavior with one that copies the original settings
        val customBehavior = ViewPagerBottomSheetBehavior<View>()
        customBehavior.apply {
          // Only these four settings are copied; anything else keeps the new behavior's defaults.
          setHideable(originalSheetBehavior.isHideable)
          setSkipCollapsed(originalSheetBehavior.skipCollapsed)
          setPeekHeight(originalSheetBehavior.peekHeight)
          setFitToContents(originalSheetBehavior.isFitToContents)
          addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                state: Int
            ) {
              // Swiping the sheet away cancels the dialog, so it does not stay open with no sheet.
              if (state == BottomSheetBehavior.STATE_HIDDEN) dialog.cancel()
            }

            // slideOffset is dropped; the content only gets the sheet view.
            override fun onSlide(
                bottomSheet: View, slideOffset: Float
            ) = content.onSheetSlide(bottomSheet)
          })
          // The starting state comes from content.peekHeight, while the real peek height was
          // copied above.
          setState(content.peekHeight)
        }
        sheetCoordinatorParams.behavior = customBehavior

        bottomSheet.layoutParams = sheetCoordinatorParams
      }
    }

    fun prepareContent(
        content: BottomSheetContent,
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
      val mainView = inflater.inflate(R.layout.dialog_bottom_sheet, container, false)

      var contentTarget: View? = mainView
      // The header exists only when a title is set, which bindView relies on to find the title
      // view.
      if (content.title != null) mainView.byId<ViewStub>(
          R.id.header_stub
      ).inflate()
      // Scrollable content goes into the first child of the inflated scroll container; otherwise
      // into the root view itself.
      if (content.isScrollable) {
        contentTarget = (mainView.byId<ViewStub>(
            R.id.scrollable_container_stub
        ).inflate() as ViewGroup).getChildAt(0)
      }
      // Throws ClassCastException unless the target is a ViewGroup.
      val contentContainer = contentTarget as ViewGroup
      content.createContent(inflater, contentContainer)

      // Runs after createContent, so the tick layout follows the content's own children, e.g.
      // title null and scrollable gives the tick, title "A" gives none.
      if (content.title == null && content.isScrollable) {
        inflater.inflate(
            R.layout.dialog_bottom_sheet_tick,
            contentContainer,
            true
        )
      }

      return mainView
    }

    // Empty, so the default createContent adds nothing to the container.
    fun onContentPrepared(
        inflater: LayoutInflater,
        bottomSheetContainer: ViewGroup
    ) {
    }

    fun bindView(
        content: BottomSheetContent,
        view: View
    ) {
      val textView = if (content.title != null) {
        view.byId<TextView>(R.id.dialog_bottom_sheet_title)
      } else {
        null
      }
      textView?.text = (content.title)

      with(view) {
        outlineProvider = object : ViewOutlineProvider() {
          override fun getOutline(
              view: View,
              outline: Outline
          ) {
            // The radius is 8 dp turned into pixels; with height 600 and radius 24 the rect spans
            // 0 to 624, so the bottom corners fall outside the view.
            val radius = content.dpToPx(SheetDefaults.getCornerRadius())
            // the outline reaches below the bottom edge so only the top corners are rounded
            outline.setRoundRect(0, 0, width, height + radius, radius.toFloat())
          }
        }

        // Children are clipped to the rounded shape too.
        clipToOutline = true
      }
    }
  }

  companion object SheetDefaults {
    // corner radius of the sheet
    private var cornerRadius = 8

    fun getCornerRadius(): Int {
      return cornerRadius
    }
  }
}
