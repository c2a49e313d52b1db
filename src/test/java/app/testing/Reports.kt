/*
 * Takes reports off the stub server's queue until one has the route, dropping the others; a
 * 10-second poll that returns nothing fails the !!.
 */
package app.testing

import java.util.concurrent.TimeUnit
import server.StubServer

/** The next report of that route that the server stand-in received, passing over others. */
fun StubServer.report(route: String): Map<String, String> {
    while (true) {
        val report = reports.poll(10, TimeUnit.SECONDS)!!
        if (report["route"] == route) return report
    }
}
