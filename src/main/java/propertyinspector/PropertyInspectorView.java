/*
 * Contract for inspector content: its view, its height hints, and bind and unbind calls from the
 * controller that shows it. State restoration is off unless overridden.
 */
package propertyinspector;

import android.view.View;

/**
 * A view that a property inspector shows, as a row or as a detail page.
 */
public interface PropertyInspectorView {
    View getView();

    int getSuggestedHeight();

    int getPropertyInspectorMinHeight();

    int getPropertyInspectorMaxHeight();

    void bindController(InspectorController controller);

    void unbindController();

    default boolean isViewStateRestorationEnabled() {
        return false;
    }
}
