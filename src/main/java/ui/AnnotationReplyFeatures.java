/*
 * Three modes; the enum holds no behaviour beyond its constants.
 */
package ui;

/**
 * Whether annotation replies can be written, only read, or not shown.
 */
public enum AnnotationReplyFeatures {
    ENABLED,
    READ_ONLY,
    DISABLED
}
