/*
 * Has Retrofit build PageService, and @JvmStatic makes this a static method for Java callers.
 */
package ru.zenriza.cinema.menu.main.di

import retrofit2.Retrofit
import ru.zenriza.cinema.menu.main.model.PageService

object PageServiceProvider {

    @JvmStatic
    fun createPageService(retrofit: Retrofit): PageService {
        return retrofit.create(PageService::class.java)
    }
}
