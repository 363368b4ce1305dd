/*
 * Sizes the drag shadow from the dragged view and pins the shadow to the point where it was
 * touched.
 */
package com.nd.android.weiboui;

import android.graphics.Point;
import android.view.View;

/**
 * The dragged picture's shadow, held where the finger touched it.
 */
public class PictureDragShadowBuilder extends View.DragShadowBuilder {
    private final Point touchPoint;

    public PictureDragShadowBuilder(View view, Point touchPoint) {
        super(view);
        this.touchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        View view = getView();
        // Each side is at least 1 pixel, since a drag shadow with a zero side is refused.
        outShadowSize.set(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1));
        // The touch point is clamped into the shadow: for a 100 by 80 shadow, a touch at (120, -5)
        // becomes (100, 0).
        outShadowTouchPoint.set(Math.max(0, Math.min(touchPoint.x, outShadowSize.x)),
                Math.max(0, Math.min(touchPoint.y, outShadowSize.y)));
    }
}
