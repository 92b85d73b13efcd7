/*
 * Looks up the category for toolId, rethrows a failed result and stores it cast to Tool.
 */
package renverex

import caldaza.model.Tool

class LoadDetailsSuspend(
    private val viewModel: RenveRexViewModel
) {

    suspend operator fun invoke() {
        val s = viewModel
        s.category = s.categoryRepository.getCategoryOrSync(s.toolId).getOrThrow() as Tool


    }


}
