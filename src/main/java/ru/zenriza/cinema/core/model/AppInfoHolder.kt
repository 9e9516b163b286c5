/*
 * Contract for reading and replacing the current nullable AppInfo value.
 */
package ru.zenriza.cinema.core.model

import ru.zenriza.cinema.core.model.entity.AppInfo

interface AppInfoHolder {
  fun getAppInfo(): AppInfo?
  fun setAppInfo(appInfo: AppInfo?)
}
