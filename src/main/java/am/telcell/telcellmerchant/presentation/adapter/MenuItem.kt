/*
 * Holds one menu row's text, optional icon and style type.
 */
package am.telcell.telcellmerchant.presentation.adapter

data class MenuItem(
  val id: String,
  val title: String,
  val imageResource: Int?,
  val subTitle: String? = null,
  val type: String = DEFAULT
)
