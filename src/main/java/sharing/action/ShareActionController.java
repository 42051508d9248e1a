package sharing.action;

/**
 * Runs a share action for a document; callers supply it through a {@link ShareActionControllerFactory}.
 */
public interface ShareActionController {
}
