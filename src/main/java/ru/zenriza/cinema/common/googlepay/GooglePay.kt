package ru.zenriza.cinema.common.googlepay

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.g

class GooglePay {

    class ReadyToPayListener(
        private val onResult: (Boolean) -> Unit,
    ) : com.google.android.gms.tasks.c_2<Boolean> {
        override fun a(task: g<Boolean>) {
            try {
                val result = task.a(ApiException::class.java)

                // A null task result is reported as false, so onResult always receives a non-null
                // Boolean.
                onResult(result ?: false)
            } catch (exception: ApiException) {
                // A failed check is ignored and no result is reported.
            }
        }
    }
}
