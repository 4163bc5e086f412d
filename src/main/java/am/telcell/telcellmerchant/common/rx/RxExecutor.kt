package am.telcell.telcellmerchant.common.rx

import io.reactivex.schedulers.Schedulers

/** Runs Rx work on the shared ThreadExecutor. */
class RxExecutor(threadExecutor: ThreadExecutor) {
    val scheduler = Schedulers.from(threadExecutor)
}
