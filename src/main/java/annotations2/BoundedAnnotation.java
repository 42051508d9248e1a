package annotations2;

/**
 * An annotation whose content is kept within a minimum size.
 */
public interface BoundedAnnotation {}
