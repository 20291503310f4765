/*
 * Wraps one request's outcome as a Status, an optional payload of any type, and an error code, and
 * is normally built through the static factories rather than the constructors. The code-only
 * constructor derives a message id from the error code, while the message-taking constructor keeps
 * the given text and leaves the id at 0.
 */
package com.valrinix.xmd.view.fragment.ems;

import android.text.TextUtils;

/**
 * 请求状态
 */
public class Resource<T>{
    public Status status;
    public T data;
    public int errorCode;
    private int messageId;
    private String message;

    public Resource(Status status, T data, int errorCode) {
        this.status = status;
        this.data = data;
        this.errorCode = errorCode;
        // The id is looked up only here, so results built with an explicit message never get one.
        messageId = ErrorCode.Error.parseMessage(errorCode).getMessageId();
    }

    public Resource(Status status, T data, int errorCode, String message) {
        this.status = status;
        this.data = data;
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * Success and loading both use error code 0, so two such results differ only by status.
     */
    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS,data,0);
    }

    public static <T> Resource<T> error(int errorCode, T data) {
        return new Resource<>(Status.ERROR, data, errorCode);
    }

    public static <T> Resource<T> error(int errorCode,String  message ,T data) {
        // A null or empty message falls back to the code-only constructor, so the result gets a
        // message id from its code instead of blank text.
        if(TextUtils.isEmpty(message)){
            return new Resource<>(Status.ERROR, data, errorCode);
        }
        return new Resource<>(Status.ERROR, data, errorCode,message);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, 0);
    }

    public String getMessage() {
        // Never returns null: for example, results from success() or error(code, data) have no
        // message and return "".
        if(!TextUtils.isEmpty(message)){
            return message;

        }else{
            return "";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Resource<?> resource = (Resource<?>) o;

        if (errorCode != resource.errorCode) return false;
        if (status != resource.status) return false;
        if (data != null ? !data.equals(resource.data) : resource.data != null)
            return false;
        // messageId is left out here and in hashCode, so two results that differ only by message
        // id are equal and hash the same.
        return message != null ? message.equals(resource.message) : resource.message == null;
    }

    @Override
    public int hashCode() {
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + errorCode;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "mStatus=" + status +
                ", data=" + data +
                ", errorCode=" + errorCode +
                ", message='" + message + '\'' +
                '}';
    }
}
