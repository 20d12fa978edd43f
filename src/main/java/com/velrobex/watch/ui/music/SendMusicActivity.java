/*
 * Hosts SendMusicUiKit for the songs passed under the musics extra, and gives that fragment the
 * first chance to handle back presses.
 */
package com.velrobex.watch.ui.music;

import android.os.Bundle;

import com.velrobex.watch.common.basic.BasicActivity;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.ui.BasicMusicFragment;
import com.velrobex.watch.ui.R;

import java.util.ArrayList;

public class SendMusicActivity extends BasicActivity {
    private BasicMusicFragment fragment;
    private ArrayList<Music> musics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_music);

        // Only on a fresh create. After recreation the restored fragment is looked up again, so back
        // presses still reach it.
        if (savedInstanceState == null) {
            // DownMusicUiKit puts this extra as an ArrayList, which the cast relies on;
            // getSerializableExtra returns null if the activity was started without it.
            musics = (ArrayList<Music>) getIntent().getSerializableExtra("musics");
            fragment = SendMusicUiKit.newInstance(musics);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_view, fragment).commitAllowingStateLoss();

        } else {
            fragment = (BasicMusicFragment) getSupportFragmentManager().findFragmentById(R.id.content_view);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first, and the activity closes only when it returns false.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
