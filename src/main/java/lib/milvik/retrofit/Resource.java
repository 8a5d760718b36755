package lib.milvik.retrofit;

import androidx.annotation.NonNull;

import lib.milvik.utils.Status;

/**
 * One state of a loaded value: its status, the data at that moment (cached rows while loading or
 * after an error) and an error message. A network error is reported as NO_INTERNET.
 */
public class Resource<T> {
    @NonNull
    public final Status status;
    public final T data;
    public final String message;

    public Resource(@NonNull Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(String msg, T data) {
        return new Resource<>(Status.ERROR, data, msg);
    }

    public static <T> Resource<T> networkError(String msg, T data) {
        return new Resource<>(Status.NO_INTERNET, data, msg);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }
}
