/*
 * Base handler that returns a fresh AppError from its supplier when the throwable's class is one
 * of the listed types or a subclass of one, and null otherwise.
 */
package ru.zenriza.cinema.error.handler.chain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.zenriza.cinema.error.AppError;

public class ClassMatchingHandler implements ErrorHandler {
    private final List<Class<? extends Throwable>> exceptionTypes = new ArrayList<>();
    private final ErrorSupplier supplier;

    public interface ErrorSupplier {
        AppError create();
    }

    public ClassMatchingHandler(ErrorSupplier supplier, Class<? extends Throwable>... clsArr) {
        this.supplier = supplier;
        this.exceptionTypes.addAll(Arrays.asList(clsArr));
    }

    @Override
    public final AppError handle(Throwable throwable) {
        int size = this.exceptionTypes.size();
        for (int i = 0; i < size; i++) {
            // Subclasses match, so with IOException listed a SocketTimeoutException matches too;
            // with no types listed, the loop never runs and the result is null.
            if (this.exceptionTypes.get(i).isAssignableFrom(throwable.getClass())) {
                return this.supplier.create();
            }
        }
        return null;
    }
}
