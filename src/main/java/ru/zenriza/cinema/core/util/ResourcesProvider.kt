package ru.zenriza.cinema.core.util

import android.content.res.Resources

/**
 * Интерфейс для объекта, позволяющего контексту получать доступ к ресурсам
 */
interface ResourcesProvider {

    /**
     * Функция для доступа к ресурсам
     */
    fun getResources(): Resources
}
