/*
 * Holds an immutable pair of values, created through of. Equality compares both values, and a null
 * value equals only null.
 */
package unnamed;

public final class Pair2<A, B> {
    private final A first;
    private final B second;

    private Pair2(A a, B b) {
        this.first = a;
        this.second = b;
    }

    public static <A, B> Pair2<A, B> of(A first, B second) {
        return new Pair2<>(first, second);
    }

    public A getFirst() {
        return this.first;
    }

    public B getSecond() {
        return this.second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class<?> cls = obj.getClass();
        // Compares exact classes; because Pair2 is final, this behaves like an instanceof check
        // for non-null objects.
        if (Pair2.class != cls) {
            return false;
        }
        Pair2 other = (Pair2) obj;
        A a = this.first;
        if (a == null) {
            if (other.first != null) {
                return false;
            }
        } else if (!a.equals(other.first)) {
            return false;
        }
        B b = this.second;
        if (b == null) {
            if (other.second != null) {
                return false;
            }
        } else if (!b.equals(other.second)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        A a = this.first;
        // Computes (h1 + 31) * 31 + h2, with 0 for a null value. First and second hashes of 1 and
        // 2 give 32 * 31 + 2 = 994, and int overflow wraps silently.
        int result = ((a == null ? 0 : a.hashCode()) + 31) * 31;
        B b = this.second;
        return result + (b != null ? b.hashCode() : 0);
    }
}
