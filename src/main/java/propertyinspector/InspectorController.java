/*
 * PropertyInspector implements this, keeping one detail view at a time and binding it.
 */
package propertyinspector;

/**
 * The host of property inspector views, which can push a detail page over them.
 */
public interface InspectorController {
    PropertyInspectorView getVisibleDetailView();

    void showDetailView(PropertyInspectorView detailView, String title, boolean animate);
}
