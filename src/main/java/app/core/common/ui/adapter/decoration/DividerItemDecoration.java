package app.core.common.ui.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows on a background with padding, parted by a line (drawn when drawLineVisible) inset by the
 * line margins. Resource fields are colour resources; sizes are pixels.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public boolean drawLineVisible;
    public int backgroundRes;
    public int lineColorRes;
    public int lineSize;
    public int lineLeftMargin;
    public int lineRightMargin;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    private final Context context;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(paddingLeft, paddingTop, paddingRight, paddingBottom + (drawLineVisible ? lineSize : 0));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int bottom = child.getBottom() + paddingBottom;
            if (backgroundRes != 0) {
                paint.setColor(ContextCompat.getColor(context, backgroundRes));
                c.drawRect(parent.getPaddingLeft(), child.getTop() - paddingTop, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
            }
            if (drawLineVisible && lineSize > 0) {
                paint.setColor(lineColorRes != 0 ? ContextCompat.getColor(context, lineColorRes) : 0xFFE0E0E0);
                c.drawRect(parent.getPaddingLeft() + lineLeftMargin, bottom, parent.getWidth() - parent.getPaddingRight() - lineRightMargin, bottom + lineSize, paint);
            }
        }
    }
}
