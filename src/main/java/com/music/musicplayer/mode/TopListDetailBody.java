/*
 * Holds a top-list detail as a tree of plain serializable objects. The outer body carries an int
 * code, one Playlist and a list of PriviLeges, and Playlist in turn carries lists of Tracks,
 * TrackIds, Music and tags. Every type only stores values through matching get and set pairs, and
 * no method computes, checks or converts anything. Whoever fills it in sets fields one at a time,
 * and readers get back exactly the references that were stored. The nested classes are static, so
 * each can be created and serialized on its own without an enclosing body instance.
 */
package com.music.musicplayer.mode;

import com.music.musicplayer.data.Music;

import java.io.Serializable;
import java.util.List;

/**
 * *<p>
 *       项目名： MusicPlayer
 *       描述：排行榜详情
 * *</p>
 */

public class TopListDetailBody implements Serializable {

    /**
     * An int, so it reads 0 until setCode runs; a body that was never filled in and one whose code
     * was explicitly set to 0 cannot be told apart.
     */
    private int code;
    /**
     * Null until setPlaylist runs, so a chain such as getPlaylist().getTracks() on a fresh body
     * throws NullPointerException; callers check each level before going down.
     */
    private Playlist playlist;

    /**
     * The Object-typed fields accept any value. Serializing the body writes whatever object is
     * stored there, and ObjectOutputStream throws NotSerializableException if that runtime object
     * does not implement Serializable, even though this class does.
     */
    private Object relatedVideos;
    private Object urls;
    /**
     * The privileges list sits beside the playlist rather than inside it. Nothing here pairs a
     * PriviLeges entry with a Tracks entry, although both carry a String id, so any matching
     * between them is left to the caller.
     */
    private List<PriviLeges> privileges;
    private Object resEntrance;
    private Object sharedPrivilege;

    /**
     * Each getter in this file returns the stored field directly, with no copy, so a list obtained
     * through a getter and then changed also changes the object it came from.
     */
    public int getCode() {
        return code;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public List<PriviLeges> getPrivileges() {
        return privileges;
    }

    public Object getRelatedVideos() {
        return relatedVideos;
    }

    public Object getResEntrance() {
        return resEntrance;
    }

    public Object getSharedPrivilege() {
        return sharedPrivilege;
    }

    public Object getUrls() {
        return urls;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    /**
     * Keeps the caller's own list rather than a copy, so items added to that list afterwards show
     * up through getPrivileges. For the body to serialize, the list class and every element in it
     * must be serializable at runtime.
     */
    public void setPrivileges(List<PriviLeges> privileges) {
        this.privileges = privileges;
    }

    public void setRelatedVideos(Object relatedVideos) {
        this.relatedVideos = relatedVideos;
    }

    public void setResEntrance(Object resEntrance) {
        this.resEntrance = resEntrance;
    }

    public void setSharedPrivilege(Object sharedPrivilege) {
        this.sharedPrivilege = sharedPrivilege;
    }

    public void setUrls(Object urls) {
        this.urls = urls;
    }

    /**
     * Every field here is a String except alg, which is an Object, and all of them are null until
     * set. Nothing in Playlist ties an entry in trackIds to an entry in tracks, by position or by
     * id, so the two lists may differ in length and order.
     */
    public static class TrackIds implements Serializable {
        private String uid;
        private String rcmdReason;
        private Object alg;
        private String id;
        private String at;
        /**
         * v and t are raw strings with no parsing; getV and getT hand them back unchanged, or null
         * if never set.
         */
        private String v;
        private String t;

        public String getUid() {
            return uid;
        }

        public String getRcmdReason() {
            return rcmdReason;
        }

        public Object getAlg() {
            return alg;
        }

        /**
         * The id is a String, so comparing it with another id needs equals rather than ==. For
         * example, an id read from a TrackIds and the same text read from a Tracks are usually
         * different String objects, and == reports them as different.
         */
        public String getId() {
            return id;
        }

        public String getAt() {
            return at;
        }

        public String getV() {
            return v;
        }

        public String getT() {
            return t;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setRcmdReason(String rcmdReason) {
            this.rcmdReason = rcmdReason;
        }

        public void setAlg(Object alg) {
            this.alg = alg;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAt(String at) {
            this.at = at;
        }

        public void setV(String v) {
            this.v = v;
        }

        public void setT(String t) {
            this.t = t;
        }
    }


    /**
     * Mixes String, boolean, Object and List fields. The boolean fields start false, and every
     * other field starts null until its setter runs.
     */
    public static class Playlist implements Serializable {
        private Object creator;
        private Object videos;
        private String description;
        private boolean newImported;
        private String status;
        /**
         * The count-like fields subscribedCount, shareCount, commentCount, trackCount, playCount
         * and cloudTrackCount are all Strings, so arithmetic needs parsing first.
         * Long.parseLong("1234") gives 1234, while a null or non-numeric value throws
         * NumberFormatException. Text above 2147483647 overflows Integer.parseInt, which throws,
         * but still fits Long.parseLong.
         */
        private String subscribedCount;
        private boolean ordered;
        private Object englishTitle;
        private Object videoIds;
        /**
         * coverImgId_str and coverImgId are separate Strings set by separate setters; changing one
         * never updates the other, so they can disagree.
         */
        private String coverImgId_str;

        private Object subscribed;
        /**
         * The time fields updateTime, createTime, trackUpdateTime and trackNumberUpdateTime are
         * stored as plain text; nothing here converts them to dates or checks their format.
         */
        private String updateTime;
        private Object titleImageUrl;
        private String shareCount;
        private String commentThreadId;
        private Object updateFrequency;
        private String coverImgUrl;
        private Object historySharedUsers;
        private String cloudTrackCount;
        private Object backgroundCoverUrl;
        private String commentCount;
        private String createTime;
        private String userId;
        private String name;
        /**
         * trackCount is only stored. It is not derived from tracks.size(), and setTracks does not
         * update it, so after either is set alone the two can disagree.
         */
        private String trackCount;
        private String coverImgId;
        private boolean opRecommend;
        private String playCount;
        private Object sharedUsers;
        private String specialType;
        private String privacy;

        private String adType;
        private String titleImage;

        private String trackNumberUpdateTime;


        private String backgroundCoverId;
        private String trackUpdateTime;

        private Object officialPlaylistType;
        private String id;

        private Object remixVideo;


        /**
         * Declared as List<Object>, so elements of any type are accepted and read back as Object;
         * using them needs a cast, and a wrong cast throws ClassCastException.
         */
        private List<Object> subscribers;
        /**
         * tracks, trackIds and musics are three independent lists with their own setters. Nothing
         * keeps them in step, so code that walks them together by index needs to check each size
         * first.
         */
        private List<Tracks> tracks;
        private List<String> tags;

        private List<TrackIds> trackIds;

        /**
         * Filled only through setMusics. Nothing in this class converts tracks into Music objects,
         * so musics stays null until some caller supplies a list.
         */
        private List<Music> musics;

        /**
         * Like every getter in Playlist, this returns the field as stored, including null when the
         * setter was never called.
         */
        public String getAdType() {
            return adType;
        }

        public String getBackgroundCoverId() {
            return backgroundCoverId;
        }

        public Object getBackgroundCoverUrl() {
            return backgroundCoverUrl;
        }

        public String getCloudTrackCount() {
            return cloudTrackCount;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getCommentThreadId() {
            return commentThreadId;
        }

        public String getCoverImgId() {
            return coverImgId;
        }

        public String getCoverImgId_str() {
            return coverImgId_str;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getCreator() {
            return creator;
        }

        public String getDescription() {
            return description;
        }

        public Object getEnglishTitle() {
            return englishTitle;
        }

        public Object getHistorySharedUsers() {
            return historySharedUsers;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Object getOfficialPlaylistType() {
            return officialPlaylistType;
        }

        public String getPlayCount() {
            return playCount;
        }

        public String getPrivacy() {
            return privacy;
        }

        public Object getRemixVideo() {
            return remixVideo;
        }

        public String getShareCount() {
            return shareCount;
        }

        public Object getSharedUsers() {
            return sharedUsers;
        }

        public String getSpecialType() {
            return specialType;
        }

        public String getStatus() {
            return status;
        }

        public Object getSubscribed() {
            return subscribed;
        }

        public String getSubscribedCount() {
            return subscribedCount;
        }

        public List<Object> getSubscribers() {
            return subscribers;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getTitleImage() {
            return titleImage;
        }

        public Object getTitleImageUrl() {
            return titleImageUrl;
        }

        public String getTrackCount() {
            return trackCount;
        }

        public List<TrackIds> getTrackIds() {
            return trackIds;
        }

        public String getTrackNumberUpdateTime() {
            return trackNumberUpdateTime;
        }

        public String getTrackUpdateTime() {
            return trackUpdateTime;
        }

        public List<Tracks> getTracks() {
            return tracks;
        }

        public Object getUpdateFrequency() {
            return updateFrequency;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public Object getVideoIds() {
            return videoIds;
        }

        public Object getVideos() {
            return videos;
        }

        /**
         * Returns false until setHighQuality(true) runs, because a boolean field defaults to
         * false.
         */
        public boolean isHighQuality() {
            return highQuality;
        }

        /**
         * Declared after its getter; field order inside a class has no effect on access, and it
         * serializes like any other field.
         */
        private boolean highQuality;

        public boolean isNewImported() {
            return newImported;
        }

        public boolean isOpRecommend() {
            return opRecommend;
        }

        public boolean isOrdered() {
            return ordered;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public void setBackgroundCoverId(String backgroundCoverId) {
            this.backgroundCoverId = backgroundCoverId;
        }

        public void setBackgroundCoverUrl(Object backgroundCoverUrl) {
            this.backgroundCoverUrl = backgroundCoverUrl;
        }

        public void setCloudTrackCount(String cloudTrackCount) {
            this.cloudTrackCount = cloudTrackCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public void setCommentThreadId(String commentThreadId) {
            this.commentThreadId = commentThreadId;
        }

        public void setCoverImgId(String coverImgId) {
            this.coverImgId = coverImgId;
        }

        public void setCoverImgId_str(String coverImgId_str) {
            this.coverImgId_str = coverImgId_str;
        }

        public void setCoverImgUrl(String coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreator(Object creator) {
            this.creator = creator;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEnglishTitle(Object englishTitle) {
            this.englishTitle = englishTitle;
        }

        /**
         * Overwrites the flag with no condition, so a later call with false clears an earlier
         * true.
         */
        public void setHighQuality(boolean highQuality) {
            this.highQuality = highQuality;
        }

        public void setHistorySharedUsers(Object historySharedUsers) {
            this.historySharedUsers = historySharedUsers;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewImported(boolean newImported) {
            this.newImported = newImported;
        }

        public void setOfficialPlaylistType(Object officialPlaylistType) {
            this.officialPlaylistType = officialPlaylistType;
        }

        public void setOpRecommend(boolean opRecommend) {
            this.opRecommend = opRecommend;
        }

        public void setOrdered(boolean ordered) {
            this.ordered = ordered;
        }

        public void setPlayCount(String playCount) {
            this.playCount = playCount;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public void setRemixVideo(Object remixVideo) {
            this.remixVideo = remixVideo;
        }

        public void setShareCount(String shareCount) {
            this.shareCount = shareCount;
        }

        public void setSharedUsers(Object sharedUsers) {
            this.sharedUsers = sharedUsers;
        }

        public void setSpecialType(String specialType) {
            this.specialType = specialType;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubscribed(Object subscribed) {
            this.subscribed = subscribed;
        }

        public void setSubscribedCount(String subscribedCount) {
            this.subscribedCount = subscribedCount;
        }

        public void setSubscribers(List<Object> subscribers) {
            this.subscribers = subscribers;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setTitleImage(String titleImage) {
            this.titleImage = titleImage;
        }

        public void setTitleImageUrl(Object titleImageUrl) {
            this.titleImageUrl = titleImageUrl;
        }

        public void setTrackCount(String trackCount) {
            this.trackCount = trackCount;
        }

        /**
         * Stores the caller's list reference. Replacing trackIds leaves tracks, musics and
         * trackCount untouched.
         */
        public void setTrackIds(List<TrackIds> trackIds) {
            this.trackIds = trackIds;
        }

        public void setTrackNumberUpdateTime(String trackNumberUpdateTime) {
            this.trackNumberUpdateTime = trackNumberUpdateTime;
        }

        public void setTrackUpdateTime(String trackUpdateTime) {
            this.trackUpdateTime = trackUpdateTime;
        }

        /**
         * Replaces only the tracks reference, so trackIds, musics and trackCount keep their old
         * values and may no longer match the new list.
         */
        public void setTracks(List<Tracks> tracks) {
            this.tracks = tracks;
        }

        public void setUpdateFrequency(Object updateFrequency) {
            this.updateFrequency = updateFrequency;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVideoIds(Object videoIds) {
            this.videoIds = videoIds;
        }

        public void setVideos(Object videos) {
            this.videos = videos;
        }

        /**
         * Returns null until setMusics has been called at least once.
         */
        public List<Music> getMusics() {
            return musics;
        }

        /**
         * Stores the given list as is. For the playlist to serialize, each Music element must be
         * serializable at runtime, or writing throws NotSerializableException.
         */
        public void setMusics(List<Music> musics) {
            this.musics = musics;
        }
    }


    /**
     * Mostly String fields, with a few Object fields, one List<?>, a List<AR> and a single AL. All
     * are null until set, and no method here reads one field to derive another.
     */
    public static class Tracks implements Serializable {
        private String name;
        private String id;
        private String pst;
        private String t;

        private String v;
        private Object crbt;
        private String cf;
        private Object a;

        /**
         * Fields such as dt, cd and no are Strings, so sorting by them with compareTo orders them
         * as text: "10" sorts before "9". Numeric order needs parsing each value first, which
         * throws NumberFormatException on null or non-numeric text.
         */
        private String dt;
        private String cd;
        private String no;
        private Object rtUrl;
        private String ftype;
        /**
         * Typed as List<?>, so elements can be read only as Object, and nothing but null can be
         * added through this reference; the setter still accepts a list of any element type.
         */
        private List<?> rtUrls;

        private String djId;
        private String copyright;
        private String s_id;
        private String mark;
        private String originCoverType;
        private Object originSongSimpleData;
        private String single;
        private Object noCopyrightRcmd;
        private String rtype;
        private Object rurl;
        private String mst;
        private String cp;
        private String mv;
        private String publishTime;

        /**
         * ar may be null or empty. Reading a first element with ar.get(0) needs both a null check
         * and a size check, because an empty list throws IndexOutOfBoundsException.
         */
        private List<AR> ar;
        private AL al;

        /**
         * l, m and h are plain Objects, returned exactly as stored. A caller that casts them to a
         * specific type gets ClassCastException if the stored value is of another type.
         */
        private Object l;
        private Object m;
        private Object h;

        private String st;

        /**
         * fee, rt and pop are kept as text with no range or format check; any String, including an
         * empty one, is stored as given.
         */
        private String fee;
        private String rt;
        private String pop;

        /**
         * Getters from here down return fields unchanged, so a null field yields null rather than
         * a default value.
         */
        public Object getA() {
            return a;
        }

        public AL getAl() {
            return al;
        }

        public List<AR> getAr() {
            return ar;
        }

        public String getCd() {
            return cd;
        }

        public String getCf() {
            return cf;
        }

        public String getCopyright() {
            return copyright;
        }

        public String getCp() {
            return cp;
        }

        public Object getCrbt() {
            return crbt;
        }

        public String getDjId() {
            return djId;
        }

        public String getDt() {
            return dt;
        }

        public String getFee() {
            return fee;
        }

        public String getFtype() {
            return ftype;
        }

        public Object getH() {
            return h;
        }

        public String getId() {
            return id;
        }

        public Object getL() {
            return l;
        }

        public Object getM() {
            return m;
        }

        public String getMark() {
            return mark;
        }

        public String getMst() {
            return mst;
        }

        public String getMv() {
            return mv;
        }

        public String getName() {
            return name;
        }

        public String getNo() {
            return no;
        }

        public Object getNoCopyrightRcmd() {
            return noCopyrightRcmd;
        }

        public String getOriginCoverType() {
            return originCoverType;
        }

        public Object getOriginSongSimpleData() {
            return originSongSimpleData;
        }

        public String getPop() {
            return pop;
        }

        public String getPst() {
            return pst;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getRt() {
            return rt;
        }

        public Object getRtUrl() {
            return rtUrl;
        }

        public List<?> getRtUrls() {
            return rtUrls;
        }

        public String getRtype() {
            return rtype;
        }

        public Object getRurl() {
            return rurl;
        }

        public String getS_id() {
            return s_id;
        }

        public String getSingle() {
            return single;
        }

        public String getSt() {
            return st;
        }

        public String getT() {
            return t;
        }

        public String getV() {
            return v;
        }

        /**
         * Setters from here down store exactly what they receive, with no null check and no
         * copying of lists.
         */
        public void setA(Object a) {
            this.a = a;
        }

        public void setAl(AL al) {
            this.al = al;
        }

        public void setAr(List<AR> ar) {
            this.ar = ar;
        }

        public void setCd(String cd) {
            this.cd = cd;
        }

        public void setCf(String cf) {
            this.cf = cf;
        }

        public void setCopyright(String copyright) {
            this.copyright = copyright;
        }

        public void setCp(String cp) {
            this.cp = cp;
        }

        public void setCrbt(Object crbt) {
            this.crbt = crbt;
        }

        public void setDjId(String djId) {
            this.djId = djId;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setFtype(String ftype) {
            this.ftype = ftype;
        }

        public void setH(Object h) {
            this.h = h;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setL(Object l) {
            this.l = l;
        }

        public void setM(Object m) {
            this.m = m;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setMst(String mst) {
            this.mst = mst;
        }

        public void setMv(String mv) {
            this.mv = mv;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public void setNoCopyrightRcmd(Object noCopyrightRcmd) {
            this.noCopyrightRcmd = noCopyrightRcmd;
        }

        public void setOriginCoverType(String originCoverType) {
            this.originCoverType = originCoverType;
        }

        public void setOriginSongSimpleData(Object originSongSimpleData) {
            this.originSongSimpleData = originSongSimpleData;
        }

        public void setPop(String pop) {
            this.pop = pop;
        }

        public void setPst(String pst) {
            this.pst = pst;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setRt(String rt) {
            this.rt = rt;
        }

        public void setRtUrl(Object rtUrl) {
            this.rtUrl = rtUrl;
        }

        public void setRtUrls(List<?> rtUrls) {
            this.rtUrls = rtUrls;
        }

        public void setRtype(String rtype) {
            this.rtype = rtype;
        }

        public void setRurl(Object rurl) {
            this.rurl = rurl;
        }

        public void setS_id(String s_id) {
            this.s_id = s_id;
        }

        public void setSingle(String single) {
            this.single = single;
        }

        public void setSt(String st) {
            this.st = st;
        }

        public void setT(String t) {
            this.t = t;
        }

        public void setV(String v) {
            this.v = v;
        }
    }


    /**
     * Mixes String and boolean fields plus a charge list and one FreeTrialPrivilegeBean. It is
     * serializable together with its two nested static classes. Nothing here links an entry to a
     * Tracks by id; the shared field name is only a convention a caller may use.
     */
    public static class PriviLeges implements Serializable {
        private String id;
        private String fee;
        private String payed;
        private String st;
        private String pl;
        private String dl;
        private String sp;
        private String cp;
        private String subp;
        /**
         * cs, toast, preSell and paidBigBang are primitive booleans, so a value that was never set
         * reads false, the same as one explicitly set to false.
         */
        private boolean cs;
        /**
         * maxbr, playMaxbr and downloadMaxbr are independent Strings. Comparing them as numbers
         * needs parsing, and as text "999000" sorts after "1000000".
         */
        private String maxbr;
        private String fl;
        private boolean toast;
        private String flag;
        private boolean preSell;
        private String playMaxbr;
        private String downloadMaxbr;
        private Object rscl;
        private Object pc;
        /**
         * Null until setChargeInfoList runs; looping over getChargeInfoList() on a fresh instance
         * throws NullPointerException.
         */
        private List<ChargeInfoListBean> chargeInfoList;

        /**
         * Null until set, so calling isResConsumable through getFreeTrialPrivilege() needs a null
         * check first.
         */
        private FreeTrialPrivilegeBean freeTrialPrivilege;
        private boolean paidBigBang;
        /**
         * realPayed and payed are separate Strings; setting one never changes the other.
         */
        private String realPayed;

        public String getId() {
            return id;
        }

        public String getFee() {
            return fee;
        }

        public String getPayed() {
            return payed;
        }

        public String getSt() {
            return st;
        }

        public String getPl() {
            return pl;
        }

        public String getDl() {
            return dl;
        }

        public String getSp() {
            return sp;
        }

        public String getCp() {
            return cp;
        }

        public String getSubp() {
            return subp;
        }

        public boolean isCs() {
            return cs;
        }

        public String getMaxbr() {
            return maxbr;
        }

        public String getFl() {
            return fl;
        }

        public boolean isToast() {
            return toast;
        }

        public String getFlag() {
            return flag;
        }

        public boolean isPreSell() {
            return preSell;
        }

        public String getPlayMaxbr() {
            return playMaxbr;
        }

        public String getDownloadMaxbr() {
            return downloadMaxbr;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this PriviLeges.
         */
        public List<ChargeInfoListBean> getChargeInfoList() {
            return chargeInfoList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setPayed(String payed) {
            this.payed = payed;
        }

        public void setSt(String st) {
            this.st = st;
        }

        public void setPl(String pl) {
            this.pl = pl;
        }

        public void setDl(String dl) {
            this.dl = dl;
        }

        public void setSp(String sp) {
            this.sp = sp;
        }

        public void setCp(String cp) {
            this.cp = cp;
        }

        public void setSubp(String subp) {
            this.subp = subp;
        }

        public void setCs(boolean cs) {
            this.cs = cs;
        }

        public void setMaxbr(String maxbr) {
            this.maxbr = maxbr;
        }

        public void setFl(String fl) {
            this.fl = fl;
        }

        public void setToast(boolean toast) {
            this.toast = toast;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setPreSell(boolean preSell) {
            this.preSell = preSell;
        }

        public void setPlayMaxbr(String playMaxbr) {
            this.playMaxbr = playMaxbr;
        }

        public void setDownloadMaxbr(String downloadMaxbr) {
            this.downloadMaxbr = downloadMaxbr;
        }

        /**
         * Keeps the caller's list reference without copying or checking it.
         */
        public void setChargeInfoList(List<ChargeInfoListBean> chargeInfoList) {
            this.chargeInfoList = chargeInfoList;
        }

        public Object getRscl() {
            return rscl;
        }

        public void setRscl(Object rscl) {
            this.rscl = rscl;
        }

        public Object getPc() {
            return pc;
        }

        public void setPc(Object pc) {
            this.pc = pc;
        }

        /**
         * Returns the nested bean as stored, or null if it was never set.
         */
        public FreeTrialPrivilegeBean getFreeTrialPrivilege() {
            return freeTrialPrivilege;
        }

        /**
         * Replaces the whole bean; passing null clears it.
         */
        public void setFreeTrialPrivilege(FreeTrialPrivilegeBean freeTrialPrivilege) {
            this.freeTrialPrivilege = freeTrialPrivilege;
        }

        /**
         * Reads false when never set.
         */
        public boolean isPaidBigBang() {
            return paidBigBang;
        }

        public void setPaidBigBang(boolean paidBigBang) {
            this.paidBigBang = paidBigBang;
        }


        /**
         * Null until setRealPayed runs.
         */
        public String getRealPayed() {
            return realPayed;
        }

        public void setRealPayed(String realPayed) {
            this.realPayed = realPayed;
        }


        /**
         * rate and chargeType are ints, so both read 0 until set, and an unset value looks the
         * same as an explicit 0. The Object fields chargeMessage and chargeUrl accept any value,
         * which must be serializable at runtime for the bean to serialize.
         */
        public static class ChargeInfoListBean implements Serializable {

            private int rate;
            private Object chargeMessage;
            private Object chargeUrl;
            private int chargeType;

            public int getRate() {
                return rate;
            }

            public Object getChargeMessage() {
                return chargeMessage;
            }

            public Object getChargeUrl() {
                return chargeUrl;
            }

            public int getChargeType() {
                return chargeType;
            }

            /**
             * Accepts any int, including negatives; nothing checks the range.
             */
            public void setRate(int rate) {
                this.rate = rate;
            }

            public void setChargeMessage(Object chargeMessage) {
                this.chargeMessage = chargeMessage;
            }

            public void setChargeUrl(Object chargeUrl) {
                this.chargeUrl = chargeUrl;
            }

            /**
             * Stores the type code as given; no allowed set of values is enforced here.
             */
            public void setChargeType(int chargeType) {
                this.chargeType = chargeType;
            }
        }

        /**
         * Holds two primitive booleans that both default to false. As a static nested class, it
         * can be created and serialized without a PriviLeges instance.
         */
        public static class FreeTrialPrivilegeBean implements Serializable {
            private boolean resConsumable;
            private boolean userConsumable;

            public boolean isResConsumable() {
                return resConsumable;
            }

            /**
             * Overwrites the flag with no condition; the other flag is unaffected.
             */
            public void setResConsumable(boolean resConsumable) {
                this.resConsumable = resConsumable;
            }

            public boolean isUserConsumable() {
                return userConsumable;
            }

            /**
             * Sets only userConsumable; resConsumable keeps its current value.
             */
            public void setUserConsumable(boolean userConsumable) {
                this.userConsumable = userConsumable;
            }
        }
    }

}
