/*
 * Chooses whether a shared document is opened for viewing or sent.
 */
package sharing.action;

/**
 * What sharing a document does: open it in a viewer, or send it.
 */
public enum ShareAction {
    VIEW,
    SEND
}
