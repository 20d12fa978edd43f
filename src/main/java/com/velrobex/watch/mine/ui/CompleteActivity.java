/*
 * Result screen that shows the titles from a CompletaParams extra. When closed by the button, the
 * close icon or back, it routes to the params' target url and passes the finish url as its 'url'
 * extra.
 */
package com.velrobex.watch.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.params.CompletaParams;

@Route(path = "/login/completa")
public class CompleteActivity extends BasicMineActivity {
    private CompletaParams params;
    private TextView msgTextView,subTextView1,subTextView2;
    private Button button;
    private View subView;
    
    
    
    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_complete;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackIcon(R.drawable.ic_close);
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        msgTextView = findViewById(R.id.message_text);
        subView = findViewById(R.id.sub_msg_layout);
        subTextView1 = findViewById(R.id.sub_text1);
        subTextView2 = findViewById(R.id.sub_text2);
        button = findViewById(R.id.complete_btn);
        
        // Without params the screen finishes at once, before any listener is attached.
        params = (CompletaParams)getIntent().getSerializableExtra("params");
        if(params==null){
            finish();
            return;
        }
        // Empty or null titles become empty text.
        msgTextView.setText(TextUtils.isEmpty(params.getTitle())?"":params.getTitle());
        subTextView1.setText(TextUtils.isEmpty(params.getSubTitle1())?"":params.getSubTitle1());
        subTextView2.setText(TextUtils.isEmpty(params.getSubTitle2())?"":params.getSubTitle2());
        
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
    }
    
    
    /**
     * If the target is already in the task, SINGLE_TOP with CLEAR_TOP reuses that instance and
     * clears the screens above it, so the instance receives the finish url through onNewIntent, as
     * AccountActivity handles it. This screen then finishes.
     */
    @Override
    public void onBackPressed() {
        FRouter.build(params.getToUrl())
                .withString("url",params.getFinishUrl())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(true);
        finish();
    }
    
}
