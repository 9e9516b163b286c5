/*
 * Retrofit interface for the phone-confirmation API, returning RxJava 1 types. postPhone sends the
 * phone and yields an account token together with the code settings. The other two calls carry
 * that token in the X-Account-Token header: one asks for the code to be sent again and returns
 * fresh settings, and one confirms the entered code with a udid and completes without a body.
 */
package ru.zenriza.cinema.code.model

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST

import ru.zenriza.cinema.code.model.entity.CodeConfirmRequest
import ru.zenriza.cinema.code.model.entity.CodeResponse
import ru.zenriza.cinema.code.model.entity.CodeTokenRequest
import ru.zenriza.cinema.code.model.entity.CodeTokenResponse

import rx.Completable
import rx.Observable

interface CodeService {

  companion object

  /**
   * Запрос на отправку смс-кода подтверждения на телефон.
   */
  @POST("v2/account/auth/token")
  fun postPhone(@Body entry: CodeTokenRequest): Observable<CodeTokenResponse>

  /**
   * Запрос на повторное отправление смс с кодом.
   */
  @POST("v2/account/auth/token/code")
  fun postResend(@Header("X-Account-Token") isToken: String): Observable<CodeResponse>

  /**
   * Запрос на подтверждение однократного кода
   */
  @PATCH("v2/account/auth/token")
  fun patchCode(
      @Header("X-Account-Token") isToken: String,
      @Body entry: CodeConfirmRequest
  ): Completable
}
