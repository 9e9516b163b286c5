package ru.zenriza.cinema.error.handler;

import java.lang.annotation.Annotation;

import okhttp3.ac;

import retrofit2.HttpException;
import retrofit2.e;
import retrofit2.m;

import ru.zenriza.cinema.error.AppError;
import ru.zenriza.cinema.error.entity.ServerError;
import ru.zenriza.cinema.error.handler.chain.ErrorHandler;

/**
 * Turns an HttpException into the ServerError parsed from its error body. Any other throwable
 * gives null.
 */
public final class HttpErrorHandler implements ErrorHandler {
    private e<ac, ServerError> serverErrorConverter;
    private kotlin.d.a.a_2<m> retrofitProvider;

    public HttpErrorHandler(kotlin.d.a.a_2<m> provider) {
        this.retrofitProvider = provider;
    }

    @Override
    public final AppError handle(Throwable th) {
        if (th instanceof HttpException) {
            // Any failure while building the converter or parsing the body is swallowed, and the
            // method falls through to null.
            try {
                synchronized (this) {
                    // The converter is created lazily once; the provider is no longer needed afterwards
                    if (this.serverErrorConverter == null) {
                        this.serverErrorConverter = this.retrofitProvider.a().a(ServerError.class, new Annotation[0]);
                        this.retrofitProvider = null;
                    }
                    ac errorBody = ((HttpException) th).a.c;
                    // Read the body through a copy of its buffer so the original stays readable
                    c.c_2 source = errorBody.c().b().s();
                    ac bodyCopy = ac.a(errorBody.a(), errorBody.b(), source);
                    return this.serverErrorConverter.a(bodyCopy);
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }
}
