/*
 * Measures one axis of a RecyclerView layout manager: vertical picks top and bottom edges,
 * otherwise left and right. Parent edges lie inside the padding, and child edges take in item
 * decorations plus margins, so comparing the two shows how far a child reaches into the usable
 * area.
 */
package app.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Edges of a layout manager's children and of its area inside the padding, along one axis.
 */
public final class LayoutHelper {
    public final RecyclerView.LayoutManager layoutManager;
    public final boolean vertical;

    public LayoutHelper(RecyclerView.LayoutManager layoutManager, boolean vertical) {
        this.layoutManager = layoutManager;
        this.vertical = vertical;
    }

    public View getChildAt(int index) {
        return layoutManager.getChildAt(index);
    }

    public int getParentStart() {
        return vertical ? layoutManager.getPaddingTop() : layoutManager.getPaddingLeft();
    }

    public int getParentEnd() {
        // A height of 1000 with a bottom padding of 20 gives an end of 980.
        return vertical ? layoutManager.getHeight() - layoutManager.getPaddingBottom()
                : layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    public int getChildStart(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The decorated top minus the top margin: a decorated top of 100 with an 8 pixel margin
        // gives 92.
        return vertical ? layoutManager.getDecoratedTop(view) - params.topMargin
                : layoutManager.getDecoratedLeft(view) - params.leftMargin;
    }

    public int getChildEnd(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return vertical ? layoutManager.getDecoratedBottom(view) + params.bottomMargin
                : layoutManager.getDecoratedRight(view) + params.rightMargin;
    }
}
