/*
 * Turns a Retrofit HttpException into a ServerError by running the response's error body through
 * Retrofit's converter for ServerError. Any other throwable, and any failure along the way, yields
 * null so that a surrounding chain can try its next handler.
 */
package ru.zenriza.cinema.error.handler;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.zenriza.cinema.error.AppError;
import ru.zenriza.cinema.error.entity.ServerError;
import ru.zenriza.cinema.error.handler.chain.ErrorHandler;

public final class HttpErrorHandler implements ErrorHandler {
    /**
     * Created on first use from the Retrofit that the provider returns, and stays non-null after
     * that.
     */
    private Converter<ResponseBody, ServerError> serverErrorConverter;
    private kotlin.jvm.functions.Function0<Retrofit> retrofitProvider;

    public HttpErrorHandler(kotlin.jvm.functions.Function0<Retrofit> provider) {
        this.retrofitProvider = provider;
    }

    @Override
    public final AppError handle(Throwable th) {
        if (th instanceof HttpException) {
            try {
                // Locking on this keeps two threads from creating the converter at the same time,
                // and it runs conversions through the shared converter one at a time.
                synchronized (this) {
                    // The converter is created lazily once; the provider is no longer needed afterwards
                    if (this.serverErrorConverter == null) {
                        this.serverErrorConverter = this.retrofitProvider.invoke().responseBodyConverter(ServerError.class, new Annotation[0]);
                        this.retrofitProvider = null;
                    }
                    ResponseBody errorBody = ((HttpException) th).response().errorBody();
                    // Read the body through a copy of its buffer so the original stays readable
                    okio.Buffer source = errorBody.source().buffer().clone();
                    // Keeps the original content type and length on the copy so the converter
                    // reads it as it would read the real body.
                    ResponseBody bodyCopy = ResponseBody.create(errorBody.contentType(), errorBody.contentLength(), source);
                    return this.serverErrorConverter.convert(bodyCopy);
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }
}
