/*
 * Holds one AppInfo in memory; it starts as null and each set replaces it.
 */
package ru.zenriza.cinema.core.model

import ru.zenriza.cinema.core.model.entity.AppInfo

class AppInfoStore : AppInfoHolder {

  private var appInfo: AppInfo? = null
  override fun getAppInfo() = appInfo
  override fun setAppInfo(appInfo: AppInfo?) { this.appInfo = appInfo }
}
