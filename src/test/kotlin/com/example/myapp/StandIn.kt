package com.example.myapp

import java.io.File
import java.net.Socket
import java.net.URI

/**
 * Starts and stops stubs/ApiStandIn.java on the port that myapp.api.base names (set by surefire).
 * The process is kept in the system properties, which every Robolectric sandbox shares.
 */
object StandIn {
    private const val KEY = "myapp.standin.process"
    private val port: Int get() = URI(System.getProperty("myapp.api.base")).port

    fun start() {
        if ((System.getProperties()[KEY] as Process?)?.isAlive == true) return
        val process = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path, "stubs/ApiStandIn.java", "$port")
            .redirectErrorStream(true).start()
        check(process.inputStream.bufferedReader().readLine()?.contains("listening") == true) { "stand-in did not start" }
        System.getProperties()[KEY] = process
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    }

    /** Afterwards every API call fails to connect, as it does when the hosts cannot be reached. */
    fun stop() {
        (System.getProperties().remove(KEY) as Process?)?.apply { destroy(); waitFor() }
        check(runCatching { Socket("127.0.0.1", port).close() }.isFailure) { "port $port still answers" }
    }
}
