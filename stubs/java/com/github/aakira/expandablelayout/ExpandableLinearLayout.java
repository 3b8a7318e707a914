// Stand-in for aakira's ExpandableLinearLayout: a LinearLayout that starts collapsed;
// collapsing hides it (GONE), expanding shows it.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void expand() {
        setVisibility(VISIBLE);
    }

    public void collapse() {
        setVisibility(GONE);
    }

    public void toggle() {
        if (isExpanded()) collapse();
        else expand();
    }

    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }
}
