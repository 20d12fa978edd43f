/*
 * Area picker whose choice either goes back to the caller or forward to a route, depending on the
 * 'url' extra read in onCreate.
 */
package com.velrobex.watch.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.view.AreaSelectView;
import com.velrobex.watch.mine.widget.AreaListView;

@Route(path = "/login/areaselect")
public class AreaSelectActivity extends BasicMineActivity {
    private AreaSelectView areaSelectView;
    /**
     * Null or empty makes onNextPage return the pick as an activity result; otherwise it names the
     * next route.
     */
    private String url;
    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_area_select;
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.area_page_title));
        showTextIconBack();
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        url = getIntent().getStringExtra("url");
        areaSelectView = (AreaSelectView)findViewById(R.id.area_view);
        areaSelectView.setOnItemSelectListener(new AreaListView.OnItemSelectListener() {
            @Override
            public void onItemClick(AreaListView.AreaBean area) {
                onNextPage(area);
            }
        });
    }
    
    private void onNextPage(AreaListView.AreaBean area){
        // The selected AreaBean goes under 'area' with RESULT_OK, and this screen finishes.
        if(TextUtils.isEmpty(url)){
            Intent intent = new Intent();
            intent.putExtra("area",area);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }else{
            // Forwarding does not finish this screen, and sends the bean as 'area' plus its code
            // as a separate 'code' string.
            FRouter.build(url)
                    .withSerializable("area",area)
                    .withString("code",area.getCode())
                    .navigation(true);
        }
        
    }
    
    
    
}
