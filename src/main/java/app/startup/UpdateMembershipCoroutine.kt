/*
 * Refreshes membership through the GenerateUseCase's membership use case, with extended set to
 * false.
 */
package app.startup

import app.explore.GenerateUseCase

class UpdateMembershipCoroutine(private val generateUseCase: GenerateUseCase) {

    suspend operator fun invoke() {
        generateUseCase.updateMembershipUseCase.updateMembership(extended = false)
    }
}
