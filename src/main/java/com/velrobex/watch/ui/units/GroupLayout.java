/*
 * Shows a titled vertical group of text rows, where the selected row gets the select drawable and
 * green text. Tapping a row repaints all rows and passes the row's index to the OnSelecteListener.
 * The selected index is kept in currPosition, saved with the view state, and repainted on restore.
 * setSelectDrawable must be called before setListData, or the initial row is marked by text color
 * alone.
 */
package com.velrobex.watch.ui.units;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.ui.R;

import java.util.List;

/***
 * LinearLayout show units or other
 */
public class GroupLayout extends LinearLayout {
  private TextView groupText;
  /**
   * -1 means no row is selected.
   */
  private int currPosition = -1;
  private LinearLayout itemLayout;
  private Drawable drawable;
  private OnSelecteListener onSelecteListener;
  
  public GroupLayout(Context context) {
    super(context);
    initView(context);
  }
  
  public GroupLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }
  
  public GroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }
  
  private void initView(Context context) {
    inflate(context, R.layout.group_layout, this);
    groupText = (TextView) findViewById(R.id.title_tv);
    itemLayout = (LinearLayout) findViewById(R.id.item_layout);
  }

  public void setSelectDrawable(Drawable drawable) {
    this.drawable = drawable;
  }
  
  public void setGroupTitle(String title) {
    groupText.setText(title);
  }
  
  /**
   * Null or empty data removes every row. Otherwise rows are added after any existing ones, and
   * the last new row hides its divider. An initPos outside the list checks nothing and leaves
   * currPosition unchanged.
   */
  public void setListData(List<String> datas, int initPos) {
    if (datas == null || datas.size() == 0) {
      itemLayout.removeAllViews();
      return;
    }
    else {
      for (int i = 0; i < datas.size(); i++) {
        // The index given to a row is the child count before it is added, so it equals i only when
        // the layout starts empty.
        View totalView = inflateView(itemLayout.getChildCount(), datas.get(i), i == initPos);
        itemLayout.addView(totalView);
        View line = totalView.findViewById(R.id.line_view);
        
        if (i == datas.size() - 1) {
          line.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Repaints every row from the index alone, so a position outside the rows, such as -1, clears
   * every mark.
   */
  private void selectItem(int position) {
    int totalItem = itemLayout.getChildCount();
    for (int i = 0; i < totalItem; i++) {
      View view = itemLayout.getChildAt(i);
      ImageView imageView = (ImageView) view.findViewById(R.id.check_icon);
      TextView textView = (TextView) view.findViewById(R.id.lable_tv);
      imageView.setImageDrawable(i == position ? drawable : null);
      textView.setTextColor(i == position ? Color.parseColor("#45DB81") : Color.parseColor("#444444"));
    }
    
  }
  
  private View inflateView(int position, String title, boolean check) {
    // Only the checked row overwrites the stored selection.
    currPosition = check ? position : currPosition;
    View group_item = LayoutInflater.from(getContext()).inflate(R.layout.group_item_view, null);
    TextView textView = (TextView) group_item.findViewById(R.id.lable_tv);
    ImageView imageView = (ImageView) group_item.findViewById(R.id.check_icon);
    group_item.setClickable(true);
    textView.setText(title);
    imageView.setImageDrawable(check ? drawable : null);
    // The tag carries the row index that clickListener reads back.
    group_item.setTag(position);
    group_item.setOnClickListener(clickListener);
    textView.setTextColor(check ? Color.parseColor("#45DB81") : Color.parseColor("#444444"));
    return group_item;
  }
  
  private OnClickListener clickListener = new OnClickListener() {
    @Override
    public void onClick(View view) {
      int position = (int) view.getTag();
      currPosition = position;
      selectItem(position);
      if (onSelecteListener != null) {
        onSelecteListener.onSelectItem(position);
      }
    }
  };
  
  public void setOnSelecteListener(OnSelecteListener onSeleteListener) {
    this.onSelecteListener = onSeleteListener;
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState savedState = new SavedState(superState, currPosition);
    return savedState;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // The cast assumes the state came from onSaveInstanceState in this class.
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    currPosition = savedState.position;
    // If no rows exist yet, the loop runs zero times and only currPosition is restored.
    selectItem(currPosition);
  }

  /**
   * Writes the selected index after the parent state, and the Parcel constructor reads it back in
   * the same order.
   */
  static class SavedState extends BaseSavedState {
    private int position;

    public SavedState(Parcel source) {
      super(source);
      position = source.readInt();
    }

    public SavedState(Parcelable superState, int pos) {
      super(superState);
      position = pos;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(position);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel source) {
        return new SavedState(source);
      }

      @Override
      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
  }

  public interface OnSelecteListener {
    public void onSelectItem(int position);
  }
}
