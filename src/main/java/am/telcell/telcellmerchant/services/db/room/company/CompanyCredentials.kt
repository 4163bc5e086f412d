/*
 * Room entity stored in table credentials and Serializable, so it can be passed as a whole object.
 */
package am.telcell.telcellmerchant.services.db.room.company

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * title is the primary key, so a REPLACE insert with an existing title overwrites that row;
 * brandName was added by MIGRATION_1_2.
 */
@Entity(tableName = "credentials")
data class CompanyCredentials(
    @PrimaryKey val title: String,
    val addr: String = "",
    val inn: String = "",
    val type: Int = 0,
    val person: String = "",
    val jurAddr: String = "",
    val phone: String = "",
    val bankAccount: String = "",
    val personIssueDate: String = "",
    val personBirthDate: String = "",
    val personPassport: String = "",
    val brandName: String = "",
    var providedDevice: Boolean = false
) : Serializable
