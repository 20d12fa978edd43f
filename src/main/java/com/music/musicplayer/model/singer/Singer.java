/*
 * Serializable singer record holding a name, a numeric musicSize, a picture URL and an id, filled
 * and read through setters and getters.
 */
package com.music.musicplayer.model.singer;

import java.io.Serializable;

public class Singer implements Serializable {
	private String artistName;
	private long musicSize;
	private String picUrl;
	private long id;

	public String getArtistName() {
		return artistName;
	}

	public long getId() {
		return id;
	}

	public long getMusicSize() {
		return musicSize;
	}

	public String getPicUrl() {
		// The stored URL gets a fixed query suffix on every read, so getPicUrl never equals what
		// setPicUrl stored; a null picUrl yields "null?param=88y88".
		return picUrl + "?param=88y88";
	}

	public void setArtistName(String artistname) {
		this.artistName = artistname;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMusicSize(long musicSize) {
		this.musicSize = musicSize;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
