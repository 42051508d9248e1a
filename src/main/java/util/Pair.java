package util;

/**
 * Two values, also read as first and second.
 */
public class Pair<F, S> extends Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        super(first, second);
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair<A, B> create(A a, B b) {
        return new Pair<>(a, b);
    }
}
