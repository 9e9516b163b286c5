/*
 * Adapts the Boolean Task from a Play Services readiness check to a plain callback.
 */
package ru.zenriza.cinema.common.googlepay

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class GooglePay {

    class ReadyToPayListener(
        private val onResult: (Boolean) -> Unit,
    ) : OnCompleteListener<Boolean> {
        override fun onComplete(task: Task<Boolean>) {
            try {
                // getResult rethrows an ApiException the task failed with; a failure of any other
                // type surfaces as a RuntimeExecutionException that this catch does not handle.
                val result = task.getResult(ApiException::class.java)

                // A null result is reported as false.
                onResult(result ?: false)
            } catch (exception: ApiException) {
                // A failed check is ignored and no result is reported.
            }
        }
    }
}
