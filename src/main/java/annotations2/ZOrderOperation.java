/*
 * Reordering steps accepted by AnnotationManager.moveAnnotationAsync for z-order changes.
 */
package annotations2;

public enum ZOrderOperation {
    MOVE_TO_FRONT,
    MOVE_FORWARD,
    MOVE_BACKWARD,
    MOVE_TO_BACK
}
