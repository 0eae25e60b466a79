package app.task

/**
 * Work that runs off the main thread (doInBackground) and hands its result back on the main
 * thread (onPostExecute); AppExecutors runs it.
 */
abstract class Task<IN, OUT>(val input: IN) {
    abstract fun doInBackground(param: IN): OUT?

    open fun onPostExecute(result: OUT?) {}
}
