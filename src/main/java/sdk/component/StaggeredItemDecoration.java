/*
 * Adds gaps between grid items: a top gap for every row except the first, and a right gap for
 * every item not in the last column. The column count comes from the list's layout manager, and
 * the item's column is inferred from its adapter position.
 */
package sdk.component;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap size in pixels, applied as the top and right offsets.
     */
    private int mSpace;


    public StaggeredItemDecoration(int space) {
        mSpace = space;
    }

    /**
     * Returns -1 when the layout manager is neither grid type, including when none is set.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);

        // 第一行，没有顶部的边距
        if (position < spanCount) {
            outRect.top = 0;
        } else {
            outRect.top = mSpace;
        }
        // With 2 spans, positions 1, 3 and 5 give (position+1)%2==0, so they get right 0, while
        // even positions get right 20. If the span count is -1, this test is true for every
        // position, so no item gets a right gap.
        if ((position + 1) % spanCount == 0) {
            outRect.right = 0;
        } else {
            outRect.right = mSpace;
        }
    }

}
