/*
 * Gives the app's executor a type of its own, separate from Executor.
 */
package am.telcell.telcellmerchant.common.rx

import java.util.concurrent.Executor

interface ThreadExecutor : Executor
