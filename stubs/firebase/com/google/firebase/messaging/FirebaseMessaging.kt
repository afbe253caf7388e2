// Stands in for com.google.firebase.messaging.FirebaseMessaging (the push service's client), whose
// server can't be had here: it only keeps the set of subscribed topics. Compiled with the app.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

class FirebaseMessaging private constructor() {

    val topics: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun subscribeToTopic(topic: String): Task<Void> {
        topics += topic
        // This task is already finished, while the real client's task waits for the push server's
        // reply.
        return Tasks.forResult(null)
    }

    fun unsubscribeFromTopic(topic: String): Task<Void> {
        topics -= topic
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
