package ru.zenriza.cinema.core.model

import ru.zenriza.cinema.core.model.entity.AppInfo

interface AppInfoHolder {
  /**
   * Nullable: readers must handle app info not having been set yet.
   */
  var appInfo: AppInfo?
}
