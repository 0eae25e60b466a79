/*
 * An immutable snapshot of a load: a status, the data so far, a numeric code and a message. The
 * static factories fix the status and give code 0 unless one is passed. The getters and
 * isSuccess/isLoading read the public final fields. networkResource builds its states through
 * success, loading and error.
 */
package app.repository;

/**
 * The state of a load: its status, the data it has so far, and the code and message of a failure.
 */
public class Resource<T> {

    public enum ResourceStatus {
        /**
         * FAILED and ERROR are separate states. isSuccess and isLoading report neither.
         */
        SUCCESS, FAILED, ERROR, LOADING
    }

    public final ResourceStatus status;
    public final T data;
    /**
     * This is 0 for every success and loading state, and for failed and error when no code is
     * passed.
     */
    public final int code;
    public final String message;

    public Resource(ResourceStatus status, T data, int code, String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public ResourceStatus getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    /** The code under the name the flow callers read it. */
    public int getError() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return status == ResourceStatus.SUCCESS;
    }

    public boolean isLoading() {
        return status == ResourceStatus.LOADING;
    }

    /**
     * Code is 0 and message null. The two-argument success overload keeps a message instead.
     */
    public static <T> Resource<T> success(T data) {
        return new Resource<>(ResourceStatus.SUCCESS, data, 0, null);
    }

    public static <T> Resource<T> success(T data, String message) {
        return new Resource<>(ResourceStatus.SUCCESS, data, 0, message);
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(ResourceStatus.LOADING, null, 0, null);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(ResourceStatus.LOADING, data, 0, null);
    }

    public static <T> Resource<T> failed(int code, String message, T data) {
        return new Resource<>(ResourceStatus.FAILED, data, code, message);
    }

    public static <T> Resource<T> failed(String message, T data) {
        // A failure without a code also has code 0, so only status tells it apart from a success.
        return new Resource<>(ResourceStatus.FAILED, data, 0, message);
    }

    public static <T> Resource<T> error(int code, String message, T data) {
        return new Resource<>(ResourceStatus.ERROR, data, code, message);
    }

    public static <T> Resource<T> error(String message, T data) {
        return new Resource<>(ResourceStatus.ERROR, data, 0, message);
    }

    public static <T> Resource<T> from(ResourceStatus status, T data, int code, String message) {
        return new Resource<>(status, data, code, message);
    }

    /**
     * Same result as from. Both pass every field through unchanged.
     */
    public static <T> Resource<T> of(ResourceStatus status, T data, int code, String message) {
        return new Resource<>(status, data, code, message);
    }

    /** A success that carries its message. */
    public static <T> Resource<T> of(String message, T data) {
        return new Resource<>(ResourceStatus.SUCCESS, data, 0, message);
    }

    @Override
    public String toString() {
        // Data is printed with its own toString, and a null data prints as "null".
        return "Resource{status=" + status + ", code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
