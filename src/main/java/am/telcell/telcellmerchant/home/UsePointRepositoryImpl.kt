/*
 * Repository class that holds a UserDataManager as a private constructor property.
 */
package am.telcell.telcellmerchant.home

import am.telcell.telcellmerchant.data.UserDataManager

class UsePointRepositoryImpl(private val userManager: UserDataManager)
