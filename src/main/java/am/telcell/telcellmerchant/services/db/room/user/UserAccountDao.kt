package am.telcell.telcellmerchant.services.db.room.user

interface UserAccountDao {

    fun clear()

    fun put(value: UserAccount)

    fun get(): UserAccount?

    // Replaces whatever is stored with the given value
    fun set(value: UserAccount) {
        // If put throws, the earlier value has already been cleared.
        this.clear()
        this.put(value)
    }
}
