package app.watch.core.ui.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a grid: margin at the outer edges, space between the cells.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int margin;
    public final int space;

    public GridSpacingDecoration(int margin, int space) {
        this.margin = margin;
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        outRect.left = column == 0 ? margin : space / 2;
        outRect.right = column == spanCount - 1 ? margin : space / 2;
        outRect.top = position < spanCount ? margin : 0;
        outRect.bottom = space;
    }
}
