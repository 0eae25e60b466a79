/*
 * One action, run by RetryClickListener when the retry view is clicked.
 */
package app.loading

abstract class LoadingTask{

    abstract fun execute()

}
