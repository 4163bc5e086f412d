/*
 * Delegates execution to one cached pool, which reuses idle threads.
 */
package am.telcell.telcellmerchant.common.rx

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class ThreadExecutorImpl : ThreadExecutor, Executor by Executors.newCachedThreadPool()
