package properties;

/**
 * Properties of an annotation that the viewer may let the user edit, per annotation type.
 */
public enum AnnotationProperty {
    /** The note: the annotation's text contents. */
    ANNOTATION_NOTE
}
