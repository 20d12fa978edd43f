/*
 * Wraps the outcome of an operation: an int code, a success flag, an optional error string and a
 * body of any Parcelable type T. Because the body's type is generic, writeToParcel stores the
 * body's class name before it. The Parcel constructor loads that class to get a class loader for
 * reading the body back.
 */
package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MTResult<T extends Parcelable> implements Parcelable {
    private int code;

    private boolean isSuccessful;

    private T body;

    private String error;

    public MTResult() {
    }

    public T getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeByte(this.isSuccessful ? (byte) 1 : (byte) 0);
        if (body != null) {
            // The runtime class name is stored rather than T, so a subclass body is rebuilt as
            // that subclass.
            dest.writeString(body.getClass().getName());
            dest.writeParcelable(this.body, flags);
        } else {
            // null class name tells the reader there is no body
            dest.writeString(null);
        }
        dest.writeString(this.error);
    }

    public MTResult(Parcel in) {
        this.code = in.readInt();
        this.isSuccessful = in.readByte() != 0;
        String classFullName = in.readString();
        if (classFullName != null) {
            try {
                // Class.forName resolves the name with this class's loader, and the found class's
                // own loader is then handed to readParcelable. If the class cannot be found, the
                // stack trace is printed and body is left null.
                Class clazz = Class.forName(classFullName);
                this.body = in.readParcelable(clazz.getClassLoader());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        this.error = in.readString();
    }

    public static final Parcelable.Creator<MTResult> CREATOR = new Parcelable.Creator<MTResult>() {
        @Override
        public MTResult createFromParcel(Parcel source) {
            return new MTResult(source);
        }

        @Override
        public MTResult[] newArray(int size) {
            return new MTResult[size];
        }
    };
}
