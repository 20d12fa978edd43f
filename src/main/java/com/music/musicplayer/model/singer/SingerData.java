/*
 * Pairs a list of Singer entries with a boolean more flag; unlike SearchData and SingerMusic, this
 * holder is not Serializable.
 */
package com.music.musicplayer.model.singer;

import java.util.List;

public class SingerData {
	private boolean more;
	private List<Singer> list;

	public List<Singer> getList() {
		return list;
	}

	public boolean isMore() {
		return more;
	}

	public void setList(List<Singer> list) {
		this.list = list;
	}

	public void setMore(boolean more) {
		this.more = more;
	}
}
