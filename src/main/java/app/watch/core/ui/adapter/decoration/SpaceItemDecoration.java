package app.watch.core.ui.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a vertical list: each row is inset by offset at both sides and parted from the next
 * one by space.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int offset;
    public final int space;

    public SpaceItemDecoration(int offset, int space) {
        this.offset = offset;
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = offset;
        outRect.right = offset;
        outRect.top = position == 0 ? space : 0;
        outRect.bottom = space;
    }
}
