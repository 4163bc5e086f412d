package am.telcell.telcellmerchant.services.db.room.user

interface TempUserAccountDao {

    fun clear()

    fun put(value: TempUserAccount)

    fun get(): TempUserAccount?

    // Replaces whatever is stored with the given value
    fun set(value: TempUserAccount) {
        // If put throws, the earlier value has already been cleared.
        this.clear()
        this.put(value)
    }
}
