/*
 * A CoordinatorLayout behaviour that ties a floating action button to a NestedWebView in the same
 * layout. The layout asks layoutDependsOn which siblings to watch, and it calls
 * onDependentViewChanged whenever a matched web view moves. That moves the button by the change in
 * the web view's top since the first call, and shows the button again.
 */
package com.solrinix.linuxcommands;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

import com.solrinix.linuxcommands.CustomViews.NestedWebView;

public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior {
    /**
     * -1 means no baseline yet; the first dependent change records the web view's top here, and it
     * is never reset afterwards.
     */
    private int fabBaseTop = -1;

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View fab, View dependency) {
        return dependsOnWebView(parent, (FloatingActionButton) fab, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View fab, View dependency) {
        return updateFabTranslation(parent, (FloatingActionButton) fab, dependency);
    }

    public boolean dependsOnWebView(CoordinatorLayout parent, FloatingActionButton fab, View dependency) {
        /** Checks the dependency is the nested web view or not */
        return dependency instanceof NestedWebView;
    }

    public boolean updateFabTranslation(CoordinatorLayout parent, FloatingActionButton fab, View dependency) {
        /** Moves the action button along with the top of the web view */

        if (fabBaseTop == -1) {
            fabBaseTop = dependency.getTop();
        }
        // Example: with a baseline top of 200, a web view top of 150 gives -150 + 200 = 50, so the
        // button shifts 50 px down; at 200 the offset is 0.
        float translationY = -dependency.getTop() + fabBaseTop;
        fab.setTranslationY(translationY);
        // Called on every change, so a hidden button reappears as soon as the web view moves.
        fab.show();
        // Returning true tells CoordinatorLayout that the button's position changed.
        return true;
    }
}
