package com.example.myapp

import android.content.Context
import android.os.Looper
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Shadows.shadowOf

/**
 * WorkManager keeps its instance in static fields, which outlive Robolectric's application of each test; dropping
 * them makes the next WorkManager.getInstance(app) initialise a fresh one for this test's app.
 */
fun resetWorkManager() {
    // stop what the earlier instance still runs for an earlier test's app
    WorkManagerImpl.getInstance()?.cancelAllWork()?.result?.get()
    for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

/** Runs the request's worker through WorkManager, as a scheduled run does, and waits until it has finished. */
fun runWork(context: Context, request: WorkRequest) {
    val works = WorkManager.getInstance(context)
    works.enqueue(request)
    val end = System.currentTimeMillis() + 10_000
    while (!works.getWorkInfoById(request.id).get()!!.state.isFinished) {
        check(System.currentTimeMillis() < end) { "work did not finish" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
