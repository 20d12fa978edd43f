/*
 * Serializable holder pairing a list of MusicItem entries with a boolean more flag, exposed
 * through plain getters and setters.
 */
package com.music.musicplayer.model.search;

import com.music.musicplayer.model.MusicItem;

import java.io.Serializable;
import java.util.List;

public class SearchData implements Serializable {
	/**
	 * Null until setList is called; getList returns this same list instance.
	 */
	private List<MusicItem> list;
	private boolean more;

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
