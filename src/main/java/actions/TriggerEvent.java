/*
 * Lists the pointer, focus, page and form-field events at which an annotation or field can run an
 * extra action.
 */
package actions;

/**
 * The events that can start an additional action of an annotation or form field.
 */
public enum TriggerEvent {
    MOUSE_ENTER,
    MOUSE_EXIT,
    MOUSE_DOWN,
    MOUSE_UP,
    RECEIVE_FOCUS,
    LOOSE_FOCUS,
    PAGE_OPEN,
    PAGE_CLOSE,
    PAGE_VISIBLE,
    PAGE_HIDDEN,
    FIELD_CHANGED,
    FORMAT_FIELD,
    VALIDATE_FIELD,
    CALCULATE_FIELD
}
