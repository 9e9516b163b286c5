/*
 * Exercises the error chain: a LoggingErrorHandler wraps a CompositeErrorHandler of HTTP, network
 * and validation handlers that turns a Throwable into an error entity, and
 * ThrowableHandler.mapError turns a Throwable into an error code or action by way of that chain.
 * What the logger receives is collected in a list the tests inspect.
 */
package ru.zenriza.cinema.error

import java.net.ConnectException
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.zenriza.cinema.error.codes.DismissErrorAction
import ru.zenriza.cinema.error.codes.Error334
import ru.zenriza.cinema.error.codes.NoErrorCodeHandler
import ru.zenriza.cinema.error.codes.RetryErrorAction
import ru.zenriza.cinema.error.entity.ServerError
import ru.zenriza.cinema.error.entity.UnknownError
import ru.zenriza.cinema.error.handler.HttpErrorHandler
import ru.zenriza.cinema.error.handler.NetworkErrorHandler
import ru.zenriza.cinema.error.handler.ValidationErrorHandler
import ru.zenriza.cinema.error.handler.chain.CompositeErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler

class ErrorChainTest {

    /**
     * HttpErrorHandler gets this Retrofit through a lambda; its Gson converter matches the JSON
     * error body built in the HTTP test.
     */
    private val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/")
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val logged = mutableListOf<Throwable>()
    private val chain = LoggingErrorHandler(
        CompositeErrorHandler(HttpErrorHandler { retrofit }, NetworkErrorHandler(), ValidationErrorHandler()),
        { logged += it }
    )
    /**
     * Only the classifier is supplied, so mapError is ThrowableHandler's own default working over
     * this chain.
     */
    private val handler = object : ThrowableHandler {
        override fun getClassifier() = chain
    }

    @Test
    fun connectExceptionIsANetworkErrorAndPlainExceptionIsNot() {
        val error = ConnectException("refused")
        // A refused connection counts as a network error and maps to NoErrorCodeHandler.
        assertEquals(NoErrorCodeHandler, handler.mapError(error))
        // A plain Exception matches none of the three handlers, so handle returns null.
        assertNull(chain.handle(Exception("other")))
        // assertSame proves the logger got the original ConnectException instance, not a wrapped
        // or mapped one.
        assertSame(error, logged.first())
    }

    @Test
    fun httpErrorBodyMapsToItsServerErrorCode() {
        val body = ResponseBody.create(MediaType.parse("application/json"), """{"code":334,"message":"Sold out"}""")
        // A 400 response whose body holds the server's JSON error object.
        val error = HttpException(Response.error<Any>(400, body))
        // The body's code and message become ServerError(334, "Sold out"), and mapError then turns
        // code 334 into Error334.
        assertEquals(ServerError(334, "Sold out"), chain.handle(error))
        assertEquals(Error334, handler.mapError(error))
    }

    @Test
    fun classifierFallsBackByErrorKind() {
        // An unknown server code such as 999 falls back to retry, UnknownError to dismiss, and an
        // IllegalStateException run through the handler ends as retry.
        assertEquals(RetryErrorAction, ErrorClassifier.classify(ServerError(999, "")))
        assertEquals(DismissErrorAction, ErrorClassifier.classify(UnknownError()))
        assertEquals(RetryErrorAction, handler.mapError(IllegalStateException()))
    }
}
