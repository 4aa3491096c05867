/*
 * Feeds the same input to several hashers at once and leaves it to a subclass to merge their
 * results into one hash. newHasher builds one hasher per wrapped function. The returned hasher
 * forwards every put call to each of them in array order, then hands the whole array to makeHash
 * when hash is called. The wrapped functions are fixed at construction and shared by every hasher
 * made from this object.
 */
package unnamed;

import com.google.common.hash.ElementTypesAreNonnullByDefault;
import com.google.common.hash.Funnel;
import com.google.common.hash.HashCode;
import com.google.common.hash.ParametricNullness;
import com.google.errorprone.annotations.Immutable;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

@Immutable
@ElementTypesAreNonnullByDefault
public abstract class CompositeHashFunction extends AbstractHashFunction {
    private static final long serialVersionUID = 0L;
    /**
     * Functions in the order their hashers are fed and passed to makeHash; the array is stored as
     * given, without a copy.
     */
    public final HashFunction[] hashFunctions;

    /**
     * Rejects any null function up front, so newHasher does not fail later on a null element. An
     * empty list is accepted and gives hashers that ignore their input.
     */
    public CompositeHashFunction(HashFunction... functions) {
        for (HashFunction hashFunction : functions) {
            Preconditions.checkNotNull(hashFunction);
        }
        this.hashFunctions = functions;
    }

    private Hasher createCombinedHasher(Hasher[] hashers) {
        // Each put returns the composite itself rather than an inner hasher, so chained calls keep
        // feeding all of them.
        return new Hasher() {
            @Override
            public Hasher putBytes(byte[] bytes) {
                for (Hasher hasher : hashers) {
                    hasher.putBytes(bytes);
                }
                return this;
            }

            @Override
            public Hasher putDouble(double d) {
                for (Hasher hasher : hashers) {
                    hasher.putDouble(d);
                }
                return this;
            }

            @Override
            public Hasher putChar(char c) {
                for (Hasher hasher : hashers) {
                    hasher.putChar(c);
                }
                return this;
            }

            @Override
            public Hasher putFloat(float f) {
                for (Hasher hasher : hashers) {
                    hasher.putFloat(f);
                }
                return this;
            }

            @Override
            public Hasher putByte(byte b) {
                for (Hasher hasher : hashers) {
                    hasher.putByte(b);
                }
                return this;
            }

            @Override
            public Hasher putUnencodedChars(CharSequence charSequence) {
                for (Hasher hasher : hashers) {
                    hasher.putUnencodedChars(charSequence);
                }
                return this;
            }

            @Override
            public Hasher putBytes(byte[] bytes, int off, int len) {
                for (Hasher hasher : hashers) {
                    hasher.putBytes(bytes, off, len);
                }
                return this;
            }

            @Override
            public Hasher putShort(short s) {
                for (Hasher hasher : hashers) {
                    hasher.putShort(s);
                }
                return this;
            }

            @Override
            public Hasher putBoolean(boolean z) {
                for (Hasher hasher : hashers) {
                    hasher.putBoolean(z);
                }
                return this;
            }

            @Override
            public Hasher putBytes(ByteBuffer byteBuffer) {
                // The start is saved once before the loop. Example: a buffer at position 4 with
                // limit 20 gives every hasher bytes 4 to 19. The buffer ends wherever the last
                // hasher left it.
                int position = byteBuffer.position();
                for (Hasher hasher : hashers) {
                    // Rewind so every hasher sees the same bytes.
                    Java8Compatibility.position(byteBuffer, position);
                    hasher.putBytes(byteBuffer);
                }
                return this;
            }

            @Override
            public Hasher putInt(int i) {
                for (Hasher hasher : hashers) {
                    hasher.putInt(i);
                }
                return this;
            }

            @Override
            public Hasher putString(CharSequence charSequence, Charset charset) {
                for (Hasher hasher : hashers) {
                    hasher.putString(charSequence, charset);
                }
                return this;
            }

            @Override
            public Hasher putLong(long j) {
                for (Hasher hasher : hashers) {
                    hasher.putLong(j);
                }
                return this;
            }

            @Override
            public <T> Hasher putObject(@ParametricNullness T t, Funnel<? super T> funnel) {
                for (Hasher hasher : hashers) {
                    hasher.putObject(t, funnel);
                }
                return this;
            }

            @Override
            public HashCode hash() {
                // Merging is the subclass's job; the inner hashers arrive in the same order as
                // hashFunctions.
                return CompositeHashFunction.this.makeHash(hashers);
            }
        };
    }

    @Override
    public Hasher newHasher() {
        // One new hasher per function, so hashers made by separate calls share no state.
        int length = this.hashFunctions.length;
        Hasher[] hashers = new Hasher[length];
        for (int i = 0; i < length; i++) {
            hashers[i] = this.hashFunctions[i].newHasher();
        }
        return createCombinedHasher(hashers);
    }

    @Override
    public Hasher newHasher(int expectedInputSize) {
        // A negative size hint is rejected before any inner hasher is built; a valid hint is
        // passed unchanged to each function.
        Preconditions.checkArgument(expectedInputSize >= 0);
        int length = this.hashFunctions.length;
        Hasher[] hashers = new Hasher[length];
        for (int i = 0; i < length; i++) {
            hashers[i] = this.hashFunctions[i].newHasher(expectedInputSize);
        }
        return createCombinedHasher(hashers);
    }

    /**
     * Receives hashers already fed identical input, one per entry of hashFunctions, and must
     * produce the combined HashCode.
     */
    public abstract HashCode makeHash(Hasher[] hashers);
}
