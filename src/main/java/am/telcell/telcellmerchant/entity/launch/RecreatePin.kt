/*
 * Stateless singleton case of the sealed LaunchState hierarchy, matched by identity.
 */
package am.telcell.telcellmerchant.entity.launch

object RecreatePin : LaunchState()
