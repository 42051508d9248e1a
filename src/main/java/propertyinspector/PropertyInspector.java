/*
 * Stacks a title text above the current detail view in a vertical layout. showDetailView unbinds
 * and removes the previous view before adding and binding the new one. At most one detail view is
 * therefore attached and bound at a time.
 */
package propertyinspector;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The host of property inspector views: shows a detail view under its title, in place of the one shown before, and
 * fades it in when asked to animate.
 */
public class PropertyInspector extends LinearLayout implements InspectorController {
    private final TextView title;
    private PropertyInspectorView detailView;

    public PropertyInspector(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        addView(title);
    }

    @Override
    public PropertyInspectorView getVisibleDetailView() {
        return detailView;
    }

    @Override
    public void showDetailView(PropertyInspectorView detailView, String title, boolean animate) {
        if (this.detailView != null) {
            this.detailView.unbindController();
            removeView(this.detailView.getView());
        }
        this.detailView = detailView;
        this.title.setText(title);
        final View view = detailView.getView();
        // Zero height with weight 1 makes the view fill the space left under the title.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        detailView.bindController(this);
        if (animate) {
            view.setAlpha(0);
            view.animate().alpha(1);
        }
    }
}
