/*
 * Base adapter for the option dialogs: each row is dialog_option_item, drawn as a rounded layout
 * with a radio button and a label. Checked state is stored per position in seleMap and reapplied
 * to the radio button on every bind. selectItem either keeps a single checked row or toggles rows
 * independently, depending on setSingel.
 */
package com.velrobex.watch.smart.dialog;

import android.content.Context;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;
import com.velrobex.watchapp.ui.widgets.layout.RoundLinearLayout;

import java.util.HashMap;
import java.util.Map;

public abstract class  OptionAdatpter<T> extends BaseQuickAdapter<T,BaseViewHolder>{
    private boolean isSingel;
    protected Map<Integer,Boolean> seleMap=new HashMap<>();
    private int raduis;
    public OptionAdatpter(Context context) {
        super(R.layout.dialog_option_item);
        // The corner radius is resolved once, in pixels, from the dp30 dimension and applied to
        // every row.
        raduis=context.getResources().getDimensionPixelSize(R.dimen.dp30);
    }

    public void setSingel(boolean singel) {
        isSingel = singel;
    }

    /**
     * Single mode wipes the map and stores isSelect for this position only. Toggle mode ignores
     * isSelect and flips the stored state. Both modes rebind the whole list.
     */
    public void selectItem(int position,boolean isSelect){
        if(isSingel){
            seleMap.clear();
            seleMap.put(position,isSelect);
            notifyDataSetChanged();
            return;
        }
        seleMap.put(position,!isSelectItem(position));
        notifyDataSetChanged();
    }

    public boolean isSelectItem(int position){
        // Positions never stored count as unchecked, so a fresh adapter shows nothing selected.
        return null==seleMap.get(position)?false:seleMap.get(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, T t) {
        RoundLinearLayout roundLinearLayout= (RoundLinearLayout) holder.itemView;
        RadioButton radioButton=holder.findView(R.id.check_rbtn);
        roundLinearLayout.setRadius(raduis);
        radioButton.setChecked(isSelectItem(getItemPosition(t)));
    }

    protected void setLableText(BaseViewHolder holder, CharSequence lable){
        holder.setText(R.id.lableview,lable);
    }
}
