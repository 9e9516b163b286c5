/*
 * Pairs user info with a list of card view models.
 */
package ru.zenriza.cinema.menu.main.presentation

import ru.zenriza.cinema.shared.viewmodel.UserInfo

data class ProfileContent(
        val userInfo: UserInfo,
        val cards: List<UserCardViewModel>
)
