package annotations2;

/**
 * Specifies the vertical alignment of text.
 */
public enum VerticalAlignment {
  /**
   * WidgetAnnotation indexes values() with a stored byte, so order sets the codes: 0 TOP, 1
   * CENTER, 2 BOTTOM.
   */
  TOP,
  CENTER,
  BOTTOM
}
