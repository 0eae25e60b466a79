/*
 * Wraps a value for one-time handling: consume() returns content once and null afterwards, while
 * reading content directly does not mark it handled.
 */
package app.viewmodel.transform;

public class SingleEvent<T> {

    public T content;
    public boolean handled = false;

    public SingleEvent(T c) {
        content = c;
    }

    /**
     * 消费数据
     *
     * @return 消费的数据为空或已消费为 null
     */
    public T consume() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }

}
