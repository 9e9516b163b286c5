/*
 * Maps timeouts, unknown hosts and any other IOException to a new NetworkError. Because matching
 * uses isAssignableFrom, the IOException entry alone already covers the two subclasses listed
 * before it.
 */
package ru.zenriza.cinema.error.handler;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import ru.zenriza.cinema.error.AppError;
import ru.zenriza.cinema.error.entity.NetworkError;
import ru.zenriza.cinema.error.handler.chain.ClassMatchingHandler;

public final class NetworkErrorHandler extends ClassMatchingHandler {
    public NetworkErrorHandler() {
        super(new ErrorSupplier() {
            @Override
            public final AppError create() {
                return new NetworkError();
            }
        }, SocketTimeoutException.class, UnknownHostException.class, IOException.class);
    }
}
