package ru.zenriza.cinema.confirm.presentation

/**
 * Records whether profiles are supported, the login state and an optional saved email.
 */
data class UserInfo(
  val supportsProfile: Boolean,
  val isLoggedIn: Boolean,
  val savedUserEmail: String?
)
