/*
 * The two request methods that MusicRequest.get and post record before sending.
 */
package com.music.musicplayer.net;

public enum HTTPMethod {
    /**
     * get请求
     */
    GET,

    /**
     * post方式请求
     */
    POST
}
