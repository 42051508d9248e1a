/*
 * Annotation types as the native engine names them; the declaration order sets each constant's
 * ordinal.
 */
package com.pspdfkit.internal.jni;

/**
 * The engine's annotation types.
 */
public enum NativeAnnotationType {
    NONE, UNDEFINED, LINK, HIGHLIGHT, STRIKEOUT, UNDERLINE, SQUIGGLY, FREETEXT, INK, SQUARE, CIRCLE, LINE,
    NOTE, STAMP, CARET, RICHMEDIA, SCREEN, WIDGET, FILE, SOUND, POLYGON, POLYLINE, POPUP, WATERMARK,
    TRAPNET, TYPE3D, REDACT
}
