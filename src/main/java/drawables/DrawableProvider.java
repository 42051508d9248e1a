package drawables;

/**
 * Gives the drawables that the viewer and the thumbnail bars draw over each page.
 */
public interface DrawableProvider extends PageDrawableProvider {
}
