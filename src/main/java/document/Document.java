package document;

/**
 * A PDF document.
 */
public interface Document {}
