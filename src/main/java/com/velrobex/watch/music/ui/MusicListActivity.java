/*
 * Host activity that picks one of three fragments from the page extra and places it in
 * content_layout. The obj extra is passed to that fragment as its argument.
 */
package com.velrobex.watch.music.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velrobex.watch.music.R;

import java.io.Serializable;

/**
 * 音乐列表界面
 *
 */
public class MusicListActivity extends BasicMusicActivity {
    public static final String PAGE_KEY = "page";
    public static final String OBJ_KEY = "obj";
    public static final int PAGE_DETIAL = 0;
    public static final int PAGE_PLAYLIST = 1;
    public static final int PAGE_SONG = 2;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        Intent intent = getIntent();
        // -1 marks a missing page extra, and the screen then stays empty.
        int page = intent.getIntExtra(PAGE_KEY, -1);
        Serializable serializable = intent.getSerializableExtra(OBJ_KEY);
        if (page == -1) {
            return;
        }
        if (page == PAGE_DETIAL) {
            fragment = RecomDetialUiKit.newInstance(serializable);
        }
        if (page == PAGE_PLAYLIST) {
            fragment = PlayListUiKit.newInstance(serializable);
        }

        if (page == PAGE_SONG) {
            fragment = SongMusicUiKit.newInstance(serializable);
        }
        // A page value matching none of the three constants leaves fragment null, and nothing is
        // added.
        if (fragment == null) {
            return;
        }

        // commitAllowingStateLoss lets the transaction go through even after state has been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_layout, fragment)

                .commitAllowingStateLoss();
    }
}
