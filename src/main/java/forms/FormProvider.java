/*
 * Looks up a widget annotation's form element, either at once or as an asynchronous result.
 */
package forms;

import annotations2.WidgetAnnotation;
import async.AsyncResult;

/**
 * The form elements of a document.
 */
public interface FormProvider {
    FormElement getFormElementForAnnotation(WidgetAnnotation annotation);

    AsyncResult<FormElement> getFormElementForAnnotationAsync(WidgetAnnotation annotation);
}
