// Stand-in for Forge 47: a lazily resolved capability value that can be invalidated.
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.Optional;

public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private volatile boolean valid = true;
    private T value;

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() { return EMPTY.cast(); }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    public boolean isPresent() { return supplier != null && valid; }

    /**
     * Forge also runs the listeners added with addListener here; this stub has no listeners, so
     * invalidating only makes isPresent false.
     */
    public void invalidate() {
        if (this != EMPTY) valid = false;
    }

    public Optional<T> resolve() { return Optional.ofNullable(value()); }

    public <X extends Throwable> T orElseThrow(NonNullSupplier<? extends X> exceptionSupplier) throws X {
        T resolved = value();
        if (resolved == null) throw exceptionSupplier.get();
        return resolved;
    }

    private synchronized T value() {
        if (!isPresent()) return null;
        if (value == null) value = Objects.requireNonNull(supplier.get(), "LazyOptional supplier returned null");
        return value;
    }
}
