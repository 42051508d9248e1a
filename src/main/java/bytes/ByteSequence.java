/*
 * Gives indexed access to bytes: size gives the count and get reads one position.
 */
package bytes;

/**
 * A read-only sequence of bytes.
 */
public interface ByteSequence {
    int size();

    byte get(int index);
}
