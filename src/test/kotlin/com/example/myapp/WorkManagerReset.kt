package com.example.myapp

import androidx.work.impl.WorkManagerImpl

/**
 * WorkManager keeps its instance in static fields, which outlive Robolectric's application of each test; dropping
 * them makes the next WorkManager.getInstance(app) initialise a fresh one for this test's app.
 */
fun resetWorkManager() {
    for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}
