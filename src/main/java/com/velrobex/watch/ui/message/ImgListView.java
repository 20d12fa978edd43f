/*
 * Shows picked image paths in a three-column vertical grid with an add tile kept after the images,
 * and reports add and delete taps to an OnClickItemListener. Each constructor builds the grid and
 * seeds the adapter with a single add tile. addImgData puts new images at the front, so the tile
 * stays last. Callers may drop the tile with unEnableAdd, and deleting an image puts it back while
 * the list holds at most MAX_COUNT items. getDataImges reads the paths back and skips the tile.
 */
package com.velrobex.watch.ui.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.message.model.ImageModel;

import java.util.ArrayList;
import java.util.List;

public class ImgListView extends RecyclerView {

    private ImgAdapter imgAdapter;
    /**
     * Upper bound used only by the delete handler when deciding whether to restore the add tile;
     * addImgData does not check it.
     */
    public final static int MAX_COUNT = 4;
    private OnClickItemListener onClickItemListener;
    private GridLayoutManager layoutManager;

    public ImgListView(Context context) {
        super(context);
        initView(context);
    }

    public ImgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImgListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(layoutManager);
        setAdapter(imgAdapter = new ImgAdapter());
        imgAdapter.addData(new ImageModel(ImageModel.ADD_ITEM));
        imgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (view.getId() == R.id.del_img) {
                    /*删除*/
                    adapter.removeAt(position);
                    // After removal, if the list holds at most MAX_COUNT items and its last item
                    // is an image, the add tile was removed earlier and is appended again.
                    // Example: four images and no tile, delete one, so count is 3 and the last
                    // item is an image, and a tile goes in at index 3. With two images plus the
                    // tile, deleting one leaves the tile last and nothing is added.
                    int count = adapter.getData().size();
                    if (count <= MAX_COUNT) {
                        ImageModel model = imgAdapter.getData().get(count - 1);
                        if (model.getItemType() != ImageModel.ADD_ITEM) {
                            imgAdapter.addData(count, new ImageModel(ImageModel.ADD_ITEM));
                        }
                    }
                    if (onClickItemListener != null) {
                        onClickItemListener.onRemoveItem();
                    }
                } else if (view.getId() == R.id.add_view) {
                    if (onClickItemListener != null) {
                        onClickItemListener.onAddItem();
                    }
                }

            }
        });
    }

    /**
     * Inserts at index 0, so the newest image shows first and the add tile, if present, stays at
     * the end.
     */
    public void addImgData(String url) {
        ImageModel imageModel = new ImageModel(ImageModel.IMG_ITEM);
        imageModel.setPathurl(url);
        imgAdapter.addData(0, imageModel);
    }

    /**
     * Removes whatever item is last, which is the add tile as long as images were only added
     * through addImgData.
     */
    public void unEnableAdd() {
        int count = imgAdapter.getData().size();
        imgAdapter.removeAt(count - 1);
    }

    /**
     * Returns the image paths in display order, newest first, with the add tile left out.
     */
    public List<String> getDataImges() {
        List<ImageModel> list = imgAdapter.getData();
        List<String> strings = new ArrayList<>();
        for (ImageModel model : list) {
            if (model.getItemType() != ImageModel.ADD_ITEM) {
                strings.add(model.getPathurl());
            }
        }
        return strings;
    }

    private class ImgAdapter extends BaseMultiItemQuickAdapter<ImageModel, BaseViewHolder> {

        public ImgAdapter() {
            addItemType(ImageModel.ADD_ITEM, R.layout.add_feed_img_view);
            addItemType(ImageModel.IMG_ITEM, R.layout.feed_img_items);
            addChildClickViewIds(R.id.del_img);
            addChildClickViewIds(R.id.add_view);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            // Sets each cell height to the grid width divided by the three spans, so cells are
            // square.
            int width = layoutManager.getWidth() / layoutManager.getSpanCount();
            baseViewHolder.itemView.getLayoutParams().height = width;
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder holder, ImageModel model) {
            if (holder.getItemViewType() == ImageModel.IMG_ITEM) {
                ImageView imageView = (ImageView) holder.findView(R.id.img_view);
                // Glide shows the feed_add_img drawable when the path is null.
                Glide.with(getContext())
                        .load(model.getPathurl())
                        .fallback(R.drawable.feed_add_img)
                        .into(imageView);
            }
        }
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {

        void onAddItem();

        void onRemoveItem();
    }


}
