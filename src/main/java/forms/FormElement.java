package forms;

/**
 * A form element of a document, shown by a widget annotation.
 */
public abstract class FormElement {}
