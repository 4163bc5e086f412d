package am.telcell.telcellmerchant.services.db.room.user

interface EmoneyAccountDao {

    fun clear()

    fun put(value: EmoneyAccount)

    fun get(): EmoneyAccount?

    // Replaces whatever is stored with the given value
    fun set(value: EmoneyAccount) {
        // If put throws, the earlier value has already been cleared.
        this.clear()
        this.put(value)
    }
}
