package text;

/**
 * A run of text on a page.
 */
public abstract class TextBlock {}
