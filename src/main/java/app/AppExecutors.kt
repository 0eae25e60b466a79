/*
 * Runs work on coroutine dispatchers through Executor instances and through Task objects. Task
 * helpers run doInBackground off the main thread and then pass its output to onPostExecute on
 * Dispatchers.Main. Each execute or run call builds its own CoroutineScope with no shared job, so
 * nothing here cancels launched work.
 */
package app

import app.task.Task
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppExecutors {

    class DispatchExecutor(private val type: Int) : Executor {
        override fun execute(command: Runnable) {
            // Mapping of type: 0 and 2 use IO, 1 uses Main, 3 uses Default; any other value throws
            // NullPointerException when execute is called, not at construction.
            when (type) {
                0 -> CoroutineScope(Dispatchers.IO).launch { command.run() }
                1 -> CoroutineScope(Dispatchers.Main).launch { command.run() }
                2 -> CoroutineScope(Dispatchers.IO).launch { command.run() }
                3 -> CoroutineScope(Dispatchers.Default).launch { command.run() }
                else -> throw NullPointerException()
            }
        }

        companion object {
            @JvmField
            val DISK_IO = DispatchExecutor(0)
            @JvmField
            val MAIN = DispatchExecutor(1)
            @JvmField
            val NETWORK = DispatchExecutor(2)
            @JvmField
            val WORKER = DispatchExecutor(3)
        }
    }

    /** The disk IO executor. */
    val io: Executor
        get() = DispatchExecutor.DISK_IO

    /**
     * Returns the same DISK_IO instance as the io property.
     */
    fun io(): Executor = DispatchExecutor.DISK_IO

    @JvmStatic
    fun <IN, OUT> runInDiskIO(task: Task<IN, OUT>) {
        // Launched on Main, so onPostExecute runs there only after the IO block returns the output
        // of doInBackground(task.input).
        CoroutineScope(Dispatchers.Main).launch {
            val outPut = withContext(Dispatchers.IO) {
                task.doInBackground(task.input)
            }
            task.onPostExecute(outPut)
        }
    }

    @JvmStatic
    fun <IN, OUT> runInWorkerThread(task: Task<IN, OUT>) {
        // Same flow as runInDiskIO, but CPU work goes to Dispatchers.Default.
        CoroutineScope(Dispatchers.Main).launch {
            val outPut = withContext(Dispatchers.Default) {
                task.doInBackground(task.input)
            }
            task.onPostExecute(outPut)
        }
    }
}
