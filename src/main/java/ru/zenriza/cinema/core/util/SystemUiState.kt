package ru.zenriza.cinema.core.util

/**
 * Контейнер с информацией о параметрах, управляющих основными элементами интерфейса системы.
 *
 * @param isLightStatusBar В текущий момент отображается светлая статус-панель.
 * @param statusBarColor цвет верхней статус-панели
 * @param navigationBarColor цвет нижней статус-панели
 */
data class SystemUiState(
  val isLightStatusBar: Boolean,
  val statusBarColor: Int,
  val navigationBarColor: Int
)
