package listeners;

/**
 * Listens for a view being shown or hidden.
 */
public interface VisibilityChangedListener {
}
