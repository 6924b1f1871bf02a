/*
 * A ViewGroup that always measures 0 by 0, ignores layout and requestLayout, and starts with a
 * single ViewStateCleaner child listed in both childViews and placeholders. It is tagged with
 * hide_in_inspector_tag set to true.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.velmevan.www.koler.R;

import java.util.ArrayList;

public final class PlaceholderContainer extends ViewGroup {

    public final byte orientation = 5;
    public final ArrayList childViews = new ArrayList();
    public final ArrayList placeholders = new ArrayList();
    public final PlaceholderPadding padding = new PlaceholderPadding((byte) 6);
    public int rowCount;

    public PlaceholderContainer(final Context context) {
        super(context);
        // Children are not clipped, so they can still draw although this view's own size is zero.
        this.setClipChildren(false);
        final ViewStateCleaner viewStateCleaner = new ViewStateCleaner(context);
        this.addView(viewStateCleaner);
        this.childViews.add(viewStateCleaner);
        this.placeholders.add(viewStateCleaner);
        // rowCount starts at 1, matching the one child added above.
        this.rowCount = 1;
        this.setTag(R.id.hide_in_inspector_tag, Boolean.TRUE);
    }

    @Override
    public final void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {}

    @Override
    public final void onMeasure(final int n, final int n2) {
        this.setMeasuredDimension(0, 0);
    }

    /**
     * Left empty, so layout requests from children are not passed up the view tree.
     */
    @Override
    public final void requestLayout() {}
}
