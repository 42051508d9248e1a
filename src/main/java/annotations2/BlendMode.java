package annotations2;

/**
 * Possible blend mode types for the annotation.
 */
public enum BlendMode {
  /**
   * NORMAL paints the annotation over the backdrop without blending.
   */
  NORMAL,
  MULTIPLY,
  SCREEN,
  OVERLAY,
  DARKEN,
  LIGHTEN,
  COLOR_DODGE,
  COLOR_BURN,
  SOFT_LIGHT,
  HARD_LIGHT,
  DIFFERENCE,
  EXCLUSION,
}
