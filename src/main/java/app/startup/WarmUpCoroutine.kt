/*
 * Runs warm-up on the shared WarmUpService instance; the startup sequence launches this
 * concurrently.
 */
package app.startup

import app.warmup.WarmUpService

class WarmUpCoroutine {

    suspend operator fun invoke() {
        WarmUpService.instance.warmUp()
    }
}
