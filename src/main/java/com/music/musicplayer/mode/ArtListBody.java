/*
 * Holds a status code, a more flag and a list of artist records, each with naming, picture and id
 * strings, alias names, a followed flag and a list of Music. Every member is a plain getter or
 * setter over one field, so objects are filled in field by field and read back unchanged, and no
 * method computes, validates or copies anything. Both classes implement Serializable, and Java
 * serialization of a filled instance succeeds only if every list and Music object reachable from
 * it is serializable too.
 */
package com.music.musicplayer.mode;

import com.music.musicplayer.data.Music;

import java.io.Serializable;
import java.util.List;

public class ArtListBody implements Serializable {

        /**
         * Fields start at Java defaults (code 0, more false, artists null), so readers must
         * null-check artists before iterating when no setter has run.
         */
        private int code;
        private boolean more;
        private List<Artists> artists;

        public List<Artists> getArtists() {
            return artists;
        }

        public int getCode() {
            return code;
        }

        public boolean isMore() {
            return more;
        }

        /**
         * Stores the caller's list reference without copying, so later changes to that list show
         * through getArtists, and passing null makes getArtists return null.
         */
        public void setArtists(List<Artists> artists) {
            this.artists = artists;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

    /**
     * Static nested, so artists can be built and serialized without an enclosing ArtListBody
     * instance.
     */
    public static class Artists implements Serializable{
        /**
         * Counts and ids here are kept as String rather than numbers, so no parsing or range check
         * happens and any value, null included, is accepted as given.
         */
        private String albumSize;
        private String accountId;
        private List<String> alias;
        private String briefDesc;
        private String id;
        private String img1v1Id;
        private String img1v1Id_str;
        private String img1v1Url;
        private String musicSize;
        private String name;
        private String picId;
        private String picId_str;
        private String picUrl;
        private String topicPerson;
        private String trans;
        /**
         * The only primitive field in this class, so followed reads false when never set while
         * every other field reads null.
         */
        private boolean followed;
        private List<Music> musics;

        public String getAccountId() {
            return accountId;
        }

        public String getAlbumSize() {
            return albumSize;
        }

        public List<String> getAlias() {
            return alias;
        }

        public String getBriefDesc() {
            return briefDesc;
        }

        public String getId() {
            return id;
        }

        public String getImg1v1Id() {
            return img1v1Id;
        }

        public String getImg1v1Id_str() {
            return img1v1Id_str;
        }

        public String getImg1v1Url() {
            return img1v1Url;
        }

        public String getMusicSize() {
            return musicSize;
        }

        public List<Music> getMusics() {
            return musics;
        }

        public String getName() {
            return name;
        }

        public String getPicId() {
            return picId;
        }

        public String getPicId_str() {
            return picId_str;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTopicPerson() {
            return topicPerson;
        }

        public String getTrans() {
            return trans;
        }

        public boolean isFollowed() {
            return followed;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setAlbumSize(String albumSize) {
            this.albumSize = albumSize;
        }

        public void setAlias(List<String> alias) {
            this.alias = alias;
        }

        public void setBriefDesc(String briefDesc) {
            this.briefDesc = briefDesc;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg1v1Id(String img1v1Id) {
            this.img1v1Id = img1v1Id;
        }

        public void setImg1v1Id_str(String img1v1Id_str) {
            this.img1v1Id_str = img1v1Id_str;
        }

        public void setImg1v1Url(String img1v1Url) {
            this.img1v1Url = img1v1Url;
        }

        public void setMusicSize(String musicSize) {
            this.musicSize = musicSize;
        }

        /**
         * musics is stored by reference like alias, and neither list is checked for null or
         * duplicate entries.
         */
        public void setMusics(List<Music> musics) {
            this.musics = musics;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }

        public void setPicId_str(String picId_str) {
            this.picId_str = picId_str;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setTopicPerson(String topicPerson) {
            this.topicPerson = topicPerson;
        }

        public void setTrans(String trans) {
            this.trans = trans;
        }
    }
}
