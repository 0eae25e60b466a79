package asynctask

/**
 * Work that runs off the main thread ([doInBackground]); its result is handed to [onComplete] on the main thread.
 */
interface AsyncCallback<T> {
    fun doInBackground(): T

    fun onComplete(result: T?)
}
