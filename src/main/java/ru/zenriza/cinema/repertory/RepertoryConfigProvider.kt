package ru.zenriza.cinema.repertory

import com.google.gson.Gson
import ru.zenriza.cinema.core.model.RemoteConfig
import ru.zenriza.cinema.repertory.model.RepertoryModuleConfig

/**
 * Провайдер конфигурации модуля Репертуар.
 * Предоставляет получение настроек модуля Репертуар.
 */
class RepertoryConfigProvider(private val remoteConfig: RemoteConfig) {

    /**
     * One Gson instance is reused for every call.
     */
    private val gson = Gson()

    /**
     * Получение настроек модуля Репертуар.
     */
    fun loadConfig(): RepertoryModuleConfig {
        // The value is read on every call; nothing is cached here.
        val data = remoteConfig.getString(REPERTORY_KEY)
        // Malformed JSON makes Gson throw JsonSyntaxException.
        return gson.fromJson(data, RepertoryModuleConfig::class.java)
    }

    companion object {
        private const val REPERTORY_KEY = "repertory"
    }
}
