/*
 * Builds a lookup table from each ScreenEventTracker.Screen ordinal to a switch case number:
 * REPERTORY becomes 1, MENU becomes 2, and every other screen stays at the array default 0.
 */
package ru.zenriza.cinema.repertory.presentation.news;

import ru.zenriza.cinema.core.model.ScreenEventTracker;

public final class NewsNavigationSwitchMap {
  // Maps each screen's ordinal to its switch case index.
  public static final int[] $SwitchMap$ru$zenriza$cinema$core$model$Navigation$Screen =
    new int[ScreenEventTracker.Screen.values().length];

  static {
    $SwitchMap$ru$zenriza$cinema$core$model$Navigation$Screen[ScreenEventTracker.Screen.REPERTORY.ordinal()] = 1;
    $SwitchMap$ru$zenriza$cinema$core$model$Navigation$Screen[ScreenEventTracker.Screen.MENU.ordinal()] = 2;
  }
}
