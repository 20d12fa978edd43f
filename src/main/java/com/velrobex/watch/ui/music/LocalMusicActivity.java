package com.velrobex.watch.ui.music;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velrobex.watch.common.basic.BasicActivity;
import com.velrobex.watch.music.ui.BasicMusicFragment;
import com.velrobex.watch.ui.R;

import java.util.List;

public class LocalMusicActivity extends BasicActivity {

    private BasicMusicFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_music);
        // Only on a fresh create. After recreation the fragment manager restores the fragment and
        // this field is taken from it, so back presses still reach the fragment.
        if (savedInstanceState == null) {
            fragment = new DownMusicUiKit();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_view, fragment).commitAllowingStateLoss();

        } else {
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_view);
            if (restored instanceof BasicMusicFragment) {
                fragment = (BasicMusicFragment) restored;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Passes results of activity-started requests to each attached fragment and skips null entries
     * in the list; results of fragment-started requests are delivered by super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
