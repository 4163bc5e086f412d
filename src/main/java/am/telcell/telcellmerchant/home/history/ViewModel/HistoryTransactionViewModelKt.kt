package am.telcell.telcellmerchant.home.history.ViewModel
