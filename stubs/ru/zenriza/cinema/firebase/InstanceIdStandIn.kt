// Stand-in for the Firebase Instance ID call alone (firebase-iid 20.1.5,
// FirebaseInstanceId.getInstance().instanceId). The real library needs an initialised FirebaseApp
// and Google's servers to hand out a token, and neither can be had on this machine. This one makes
// a random local token once and keeps it for the life of the process. It stands at a project-owned
// seam (this class, called by NotificationSubscriber) because a class named like the real one would
// clash with the AAR's.
package ru.zenriza.cinema.firebase

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.InstanceIdResult
import java.util.UUID

object InstanceIdStandIn : InstanceIdResult {

    private val localId = UUID.randomUUID().toString()

    fun getInstance() = this

    /**
     * The task is already complete, so a listener added to it runs without waiting on any server.
     */
    val instanceId: Task<InstanceIdResult> get() = Tasks.forResult(this)

    override fun getId(): String = localId

    override fun getToken(): String = "local-$localId"
}
