/*
 * Inflates a panel with three music item views and one more control, and sends every click on them
 * through one shared listener. The listener turns the clicked view's id into an index (0 to 2 for
 * the items, 6 for the extra control) and passes view and index to a single optional callback. The
 * callback can be registered at any time; clicks made while none is set are dropped.
 */
package com.velrobex.watchapp.healthuikit.sleep.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velrobex.watchapp.healthuikit.R;

public class SleepMusicItem extends LinearLayout {
    public  final static long[] MUSICIDS=new long[]{
            331841455L,
            5344286559L,
            8102477483L,
    };
    private View musicItemView1,musicItemView2,musicItemView3;
    private OnSleepItemMusicListener onSleepItemMusicListener;
    public SleepMusicItem(Context context) {
        super(context);
        initView(context);
    }

    public SleepMusicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SleepMusicItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.inflate(context,R.layout.sleep_music_view,this);
        musicItemView1=findViewById(R.id.sleep_music_item1);
        musicItemView2=findViewById(R.id.sleep_music_item2);
        musicItemView3=findViewById(R.id.sleep_music_item3);
        View moverView=findViewById(R.id.slp_mover);
        musicItemView1.setOnClickListener(listener);
        musicItemView2.setOnClickListener(listener);
        musicItemView3.setOnClickListener(listener);
        moverView.setOnClickListener(listener);
    }

    /**
     * Field initializers run right after super(), before initView is called, so this listener
     * already exists when initView attaches it.
     */
    private OnClickListener listener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The checks are separate ifs rather than else-ifs, but the ids are distinct, so at
            // most one matches; an unknown view keeps -1.
            int id=-1;
            if( v.getId()==R.id.slp_mover){
                id=6;
            }if( v.getId()==R.id.sleep_music_item1){
                id=0;
            }if(v.getId()==R.id.sleep_music_item2){
                id=1;
            }if(v.getId()==R.id.sleep_music_item3){
                id=2;
            }
            // Without a registered callback the click does nothing.
            if(onSleepItemMusicListener!=null){
                onSleepItemMusicListener.onItemView(v,id);
            }
        }
    };

    public void setOnSleepItemMusicListener(OnSleepItemMusicListener onSleepItemMusicListener) {
        this.onSleepItemMusicListener = onSleepItemMusicListener;
    }

    /**
     * Receives the clicked view and its index: 0, 1 or 2 for the music items, 6 for slp_mover.
     */
    public interface OnSleepItemMusicListener{
        void onItemView(View v,int id);
    }

}
