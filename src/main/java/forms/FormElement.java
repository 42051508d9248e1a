/*
 * Wraps one widget annotation and, as its own Optional, returns itself both as form element and as
 * form field.
 */
package forms;

import annotations2.WidgetAnnotation;

/**
 * A form element of a document, shown by a widget annotation.
 */
public class FormElement implements Optional {
    private final WidgetAnnotation annotation;

    public FormElement(WidgetAnnotation annotation) {
        this.annotation = annotation;
    }

    public WidgetAnnotation getAnnotation() {
        return annotation;
    }

    public FormElement getFormElement() {
        return this;
    }

    @Override
    public FormElement getFormField() {
        return this;
    }
}
