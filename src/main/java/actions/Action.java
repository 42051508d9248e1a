package actions;

/**
 * Something a PDF does when an annotation is activated, such as going to a page or opening a link.
 */
public abstract class Action {}
