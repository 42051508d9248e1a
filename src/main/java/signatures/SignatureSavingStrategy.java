/*
 * Three constants deciding whether a new signature is stored: when selected, always, or never.
 */
package signatures;

/**
 * When a new signature is saved for later use.
 */
public enum SignatureSavingStrategy {
    SAVE_IF_SELECTED,
    ALWAYS_SAVE,
    NEVER_SAVE
}
