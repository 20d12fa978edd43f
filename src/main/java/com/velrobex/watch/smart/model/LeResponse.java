package com.velrobex.watch.smart.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of a watch request as it crosses the WatchService binder: code 1 is success, the body is
 * the request's payload (a packet, bytes, a parsed model).
 */
public class LeResponse<T> implements Parcelable {

    public static final int SUCCESS = 1;

    private int code;
    private String message;
    private T body;

    public LeResponse() {
    }

    @SuppressWarnings("unchecked")
    protected LeResponse(Parcel in) {
        code = in.readInt();
        message = in.readString();
        body = (T) in.readValue(LeResponse.class.getClassLoader());
    }

    public static final Creator<LeResponse> CREATOR = new Creator<LeResponse>() {
        @Override
        public LeResponse createFromParcel(Parcel in) {
            return new LeResponse(in);
        }

        @Override
        public LeResponse[] newArray(int size) {
            return new LeResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeValue(body);
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The watch's state code; the same value as getCode.
     */
    public int getStateCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
