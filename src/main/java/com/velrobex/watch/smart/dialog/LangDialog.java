/*
 * Shows the app's locales, minus the first one, as a single-choice list and pre-checks the row
 * matching the language passed to setLocalLang. Each tap checks that row and reports the dialog,
 * the position and the chosen LocalLang to the listener. setLocalLang must be called before the
 * dialog builds its views, because onViewHolder looks up localLang straight away. onStart sizes
 * the window to a fraction of the screen height.
 */
package com.velrobex.watch.smart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.common.language.LocalLang;
import com.velrobex.watch.common.language.LocalLanguage;

import java.util.ArrayList;
import java.util.List;

/**@Description 语言选择弹窗
 **/
public class LangDialog extends BasicOptionDialog{
    private LangAdapter langAdapter;
    private List<LocalLang> langs;
    private int selectItem;
    private LocalLang localLang;
    private OnLangItemClickListener onLangItemClickListener;
    public LangDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onViewHolder(View view, Bundle savedInstanceState) {
        super.onViewHolder(view, savedInstanceState);
        langs=new ArrayList<>();
        langs.addAll(LocalLanguage.getAppLocales(getContext()));
        // The first returned locale is dropped, so adapter positions (and the positions passed to
        // the listener) count from the second locale. An empty locale list makes this remove
        // throw.
        langs.remove(0);
        langAdapter = new LangAdapter(getContext());
        langAdapter.setList(langs);
        langAdapter.setSingel(true);
        setAdapter(langAdapter);
        // The preselected row comes from localLang here, replacing any value stored through
        // setSelectItem; -1 leaves every row unchecked.
        selectItem=indexOff(langs,localLang);
        if(selectItem>-1) {
            langAdapter.selectItem(selectItem, true);
        }
        langAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LocalLang localLang= (LocalLang) adapter.getItem(position);
                // In single mode this clears every other check before marking the tapped row, so
                // exactly one row stays checked.
                langAdapter.selectItem(position,true);
                if(onLangItemClickListener!=null){
                    onLangItemClickListener.onLangItem(LangDialog.this,position,localLang);
                }
            }
        });
    }

    /**
     * Resolves localLang's locale to the entry LocalLanguage knows, then matches list rows by id
     * rather than by object identity. localLang must be non-null because getLocal is called on it
     * before any null check; a null lookup result or a null list gives -1.
     */
    private int indexOff(List<LocalLang> list,LocalLang localLang){
        LocalLang target=LocalLanguage.getInstance().indexOFF(localLang.getLocal());
        if(null==target || null==list){
            return -1;
        }
        int size=list.size();
        for (int i = 0; i <size ; i++) {
            if(list.get(i).getId()==target.getId()){
                return i;
            }
        }
        return -1;
    }

    public LangDialog setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        return this;
    }

    public LangDialog setLocalLang(LocalLang localLang) {
        this.localLang = localLang;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window=getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.alpha=1f;
        lp.dimAmount=0.15f;
        // The window is 36% of the screen height, e.g. 720 px on a 2000 px screen.
        lp.height= (int) (getScreenHeight()*0.36f);
        window.setAttributes(lp);
    }

    public LangDialog setOnLangItemClickListener(OnLangItemClickListener onLangItemClickListener) {
        this.onLangItemClickListener = onLangItemClickListener;
        return this;
    }

    private class LangAdapter extends OptionAdatpter<LocalLang>{
        private boolean isZH=LocalLanguage.isZH();
        public LangAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(BaseViewHolder holder, LocalLang localLang) {
            super.convert(holder, localLang);
            // The Chinese display name is used only when the app language is Chinese and the id is
            // above 3 and not 1080; other rows use getDisPlayLanguage.
            boolean isCN=isZH && localLang.getId()!=1080 && localLang.getId()>3;
            setLableText(holder,isCN?localLang.getDisPlayZhLanguage():localLang.getDisPlayLanguage());
        }
    }

    public interface OnLangItemClickListener{
        void onLangItem(Dialog dialog, int position, LocalLang localLang);
    }
}
