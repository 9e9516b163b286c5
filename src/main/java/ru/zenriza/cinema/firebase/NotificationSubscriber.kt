/*
 * Registers this device for push notifications: a cold RxJava observable asks for the Firebase
 * instance-id token, and each emitted token is turned into a subscription request sent through
 * NotificationService together with the value from the injected TokenProvider. FirebaseTokenSource
 * emits exactly one token and completes, or signals the task's failure. SubscriptionRequestMapper
 * reaches back into its NotificationSubscriber for both dependencies. Failures anywhere in the
 * chain reach LogErrorAction and are only logged.
 */
package ru.zenriza.cinema.firebase

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult
import ru.zenriza.cinema.core.model.TokenProvider
import ru.zenriza.cinema.firebase.model.NotificationService
import ru.zenriza.cinema.firebase.model.entity.NotificationSubscribeRequest
import rx.Observable
import rx.Single
import rx.Subscriber
import rx.functions.Action1
import rx.functions.Func1

class NotificationSubscriber(private val udidRetriever: TokenProvider,
                             private val notificationService: NotificationService) {

    fun subscribe() {
        // Nothing runs until subscribe is called, and each call starts a fresh token request and
        // POST. The Subscription returned is not kept, so the chain cannot be cancelled from here.
        Observable.create(FirebaseTokenSource)
                .flatMapSingle(SubscriptionRequestMapper(this))
                .subscribe(EmptyAction, LogErrorAction)
    }

    private object FirebaseTokenSource : Observable.OnSubscribe<String> {
        override fun call(tokenEmitter: Subscriber<in String>) {
            // The token task reports back through listeners, so the emitter gets onNext followed
            // by onCompleted, or only onError.
            InstanceIdStandIn.getInstance().instanceId
                    .addOnSuccessListener(object : OnSuccessListener<InstanceIdResult> {
                        override fun onSuccess(result: InstanceIdResult) {
                            // Firebase Instance ID token.
                            tokenEmitter.onNext(result.token)
                            tokenEmitter.onCompleted()
                        }
                    })
                    .addOnFailureListener(object : OnFailureListener {
                        override fun onFailure(e: Exception) {
                            tokenEmitter.onError(e)
                        }
                    })
        }
    }

    private class SubscriptionRequestMapper(private val subscriber: NotificationSubscriber) :
            Func1<String, Single<Void>> {
        override fun call(firebaseToken: String): Single<Void> {
            val udid = subscriber.udidRetriever.getToken()
            val request = NotificationSubscribeRequest(udid, firebaseToken, true, true)
            // The posted result carries no value, so toSingle turns its completion into a single
            // null, which EmptyAction receives.
            return subscriber.notificationService.postSubscription(request).toSingle<Void> { null }
        }
    }

    private object EmptyAction : Action1<Void> {
        override fun call(aVoid: Void?) {
            // No need to process void values, this action is just to force subscription to happen.
        }
    }

    /**
     * Logs under the PushNotifications tag, so every failure of the chain (token lookup, reading
     * the TokenProvider value, the POST) ends as one error log line.
     */
    private object LogErrorAction : Action1<Throwable> {

        private const val TAG = "PushNotifications"

        override fun call(throwable: Throwable) {
            Log.e(TAG, "Unable to subscribe for push notifications", throwable)
        }
    }
}
