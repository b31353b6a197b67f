// Stand-in for Mojang DataFixerUpper (this project's host stub): a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

public final class DataResult<R> {
    private final R value;
    /**
     * Errors carry no partial value here; in DataFixerUpper an error may hold one, which map and
     * flatMap carry along.
     */
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }

    public static <R> DataResult<R> error(String message) { return new DataResult<>(null, message); }

    /** The value, empty on error. */
    public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }

    public Optional<PartialResult<R>> error() {
        return error == null ? Optional.empty() : Optional.of(new PartialResult<>(error));
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> f) {
        return error == null ? success(f.apply(value)) : error(error);
    }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> f) {
        return error == null ? f.apply(value) : error(error);
    }

    @Override public String toString() { return error == null ? "DataResult[" + value + "]" : "DataResult.Error[" + error + "]"; }

    public record PartialResult<R>(String message) {}
}
