/*
 * Bottom-sheet behavior whose search for the nested scrolling child changes only at a ViewPager.
 * There it descends into the page now shown, so dragging the sheet follows whichever page's list
 * is visible; any other view falls back to the stock search.
 */
package com.google.android.material.bottomsheet;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

/**
 * The project's own behavior (Material has none by this name): a bottom sheet whose nested scrolling follows
 * the page that a ViewPager inside it currently shows. It lives in Material's package because
 * findScrollingChild is package-private there.
 */
public class ViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    @Override
    View findScrollingChild(View view) {
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            // The current page is the non-decor child that starts where the pager is scrolled to.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // With pages 1080 px wide, scrollX 1080 picks the page whose left edge is 1080;
                // decor children such as title strips never count as pages.
                if (!((ViewPager.LayoutParams) page.getLayoutParams()).isDecor && page.getLeft() == pager.getScrollX()) {
                    return findScrollingChild(page);
                }
            }
            // Mid-swipe no page's left edge equals scrollX, so no scrolling child is found until
            // the pager settles.
            return null;
        }
        return super.findScrollingChild(view);
    }
}
