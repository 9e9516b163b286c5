package ru.zenriza.cinema.core.model

import ru.zenriza.cinema.core.model.entity.AppInfo

class AppInfoStore : AppInfoHolder {

  /**
   * In memory only; starts null and is lost with the process.
   */
  override var appInfo: AppInfo? = null
}
