/*
 * Serializable holder of a MusicItem list and a more flag, the same shape as SearchData;
 * SingerMusicBody carries it as its data field.
 */
package com.music.musicplayer.model.singer;

import com.music.musicplayer.model.MusicItem;

import java.io.Serializable;
import java.util.List;

public class SingerMusic implements Serializable{
	private boolean more;
	private List<MusicItem> list;

	public List<MusicItem> getList() {
		return list;
	}

	public boolean isMore() {
		return more;
	}

	public void setList(List<MusicItem> list) {
		this.list = list;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

}
