/*
 * Retrofit interface for news. One call lists articles for a city, optionally narrowed to one
 * cinema, and another loads a single article by its id in the path.
 */
package ru.zenriza.cinema.repertory.model

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.zenriza.cinema.shared.model.entity.Article
import ru.zenriza.cinema.shared.model.entity.Articles

import rx.Observable

/**
 * Retrofit leaves a query parameter out when its value is null, so a null cinemaId requests
 * articles for the whole city.
 */
interface NewsService {

  /**
   * Получение списка статей
   */
  @GET("v2/articles")
  fun getArticles(
    @Query("city_id") cityId: Long,
    @Query("cinema_id") cinemaId: Long?
  ): Observable<Articles>

  /**
   * Получение информации по статье
   */
  @GET("v2/article/{article_id}")
  fun getArticle(@Path("article_id") articleId: String): Observable<Article>

  companion object
}
