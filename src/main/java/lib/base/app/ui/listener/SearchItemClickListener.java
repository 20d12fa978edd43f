package lib.base.app.ui.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.music.musicplayer.MTMusicPlayer;
import com.music.musicplayer.data.Music;
import com.music.musicplayer.model.MusicItem;
import com.velrobex.watchapp.ui.MusicPlayActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.SearchMusicFragment;

import java.util.ArrayList;

import app.watch.core.common.util.ToastUtils;

/**
 * A found song tapped: the results become the play queue from that song on, and the player
 * opens; a song without a source can't play.
 */
public class SearchItemClickListener implements OnItemClickListener {

    public final SearchMusicFragment fragment;

    public SearchItemClickListener(SearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MusicItem tapped = (MusicItem) adapter.getItem(position);
        if (TextUtils.isEmpty(tapped.getOrgUrl())) {
            ToastUtils.showToast(String.format(fragment.getString(R.string.play_fail), tapped.getSongName()));
            return;
        }
        ArrayList<Music> queue = new ArrayList<>();
        for (Object data : adapter.getData()) {
            MusicItem item = (MusicItem) data;
            Music song = new Music();
            song.setUri(item.getOrgUrl());
            song.setCoverUri(item.getPicUrl());
            song.setId(item.getId());
            song.setName(item.getSongName());
            song.setArtist(item.getSinger());
            queue.add(song);
        }
        MTMusicPlayer.music().onPlayMusic(queue, position);
        fragment.startActivity(new Intent(fragment.getActivity(), MusicPlayActivity.class));
    }
}
