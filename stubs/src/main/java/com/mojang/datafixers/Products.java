// Stand-in for Mojang DataFixerUpper: the grouped fields of a record codec, applied to a constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class Products {
    private Products() {
    }

    /** F only ties the product to its builder kind; the fields are kept as builders of the record. */
    public abstract static class Product<F> {
        final List<? extends RecordCodecBuilder<?, ?>> fields;

        Product(List<? extends RecordCodecBuilder<?, ?>> fields) {
            this.fields = fields;
        }

        <O, R> RecordCodecBuilder<O, R> build(Function<Object[], R> constructor) {
            return RecordCodecBuilder.combine((List<RecordCodecBuilder<O, ?>>) (List<?>) fields, constructor);
        }
    }

    public static final class P1<F, T1> extends Product<F> {
        public P1(List<? extends RecordCodecBuilder<?, ?>> fields) {
            super(fields);
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, R> function) {
            return build(a -> function.apply((T1) a[0]));
        }
    }

    public static final class P2<F, T1, T2> extends Product<F> {
        public P2(List<? extends RecordCodecBuilder<?, ?>> fields) {
            super(fields);
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, R> function) {
            return build(a -> function.apply((T1) a[0], (T2) a[1]));
        }
    }

    public static final class P3<F, T1, T2, T3> extends Product<F> {
        public P3(List<? extends RecordCodecBuilder<?, ?>> fields) {
            super(fields);
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function3<T1, T2, T3, R> function) {
            return build(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2]));
        }
    }

    public static final class P4<F, T1, T2, T3, T4> extends Product<F> {
        public P4(List<? extends RecordCodecBuilder<?, ?>> fields) {
            super(fields);
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function4<T1, T2, T3, T4, R> function) {
            return build(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
        }
    }
}
