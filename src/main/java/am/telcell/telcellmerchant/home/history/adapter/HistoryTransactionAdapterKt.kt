package am.telcell.telcellmerchant.home.history.adapter
