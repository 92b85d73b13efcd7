package app.startup

import app.generate.ViewModelDelegate

class UpdateMembershipCoroutine(private val generateUseCase: ViewModelDelegate) {

    suspend operator fun invoke() {
        // Uses isForceRefresh = false, the same as the call in the startup sequence.
        generateUseCase.updateMembershipUseCase.updateMembership(extended = false)
    }
}
