package app.series

import kotlinx.coroutines.delay

class TimedTrigger(private val pageLoader: v1.y_2, private val variant: Int) {
    suspend fun run() {
        when (variant) {
    // Variants 0 and 2 share the short delay, 1 and 3 the medium; any other value lets failures
    // escape.
    0, 2 -> {
            // Wait 20 ms, then trigger
            delay(20)
            try { pageLoader.a() } catch (e: Exception) { /* ignore */ }
        }

        1, 3 -> {
            // Wait 50 ms, then trigger
            delay(50)
            try { pageLoader.a() } catch (e: Exception) { /* ignore */ }
        }
        else -> {
            // Wait 150 ms, then trigger; failures propagate
            delay(150)
            pageLoader.a()
        }
        }
    }
}
