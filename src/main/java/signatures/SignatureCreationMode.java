/*
 * Three constants, declared in the order draw, image, type, and their ordinals follow that order.
 */
package signatures;

/**
 * The ways a signature can be made: drawn, from an image, or typed.
 */
public enum SignatureCreationMode {
    DRAW,
    IMAGE,
    TYPE
}
