package renverex

import feed.UiStateCollector

/**
 * Collects the credits repository's user store flow into a UiStateCollector of kind 24 owned by
 * the view model.
 */
class ObserveCreditsSuspend (
    private val  viewModel: RenveRexViewModel
){
     suspend operator fun invoke() {


        val credits = viewModel.creditsRepository.getUserStore();

        credits.collect(
            UiStateCollector(
                kind = 24,
                owner = viewModel
            )
        )


    }
}
