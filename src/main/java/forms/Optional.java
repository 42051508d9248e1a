/*
 * Lets an object hand over the form element it stands for.
 */
package forms;

/**
 * Something that may stand for a form field.
 */
public interface Optional {
    FormElement getFormField();
}
