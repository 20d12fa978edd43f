/*
 * Response wrapper for the category list; MusicNetHelper.getCategorys checks this data list for
 * null before handing the body on.
 */
package com.music.musicplayer.model.recom;

import com.music.musicplayer.model.BaseBody;

import java.util.List;

public class RecomBody extends BaseBody {

    private List<RecomData> data;

    public List<RecomData> getData() {
        return data;
    }

    public void setData(List<RecomData> data) {
        this.data = data;
    }
}
