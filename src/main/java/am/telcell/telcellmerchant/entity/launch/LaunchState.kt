/*
 * Sealed root, so a when over its object cases can be exhaustive.
 */
package am.telcell.telcellmerchant.entity.launch

sealed class LaunchState
