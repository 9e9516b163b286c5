/*
 * Holds the display values for the profile form, with the birthday already formatted as text. The
 * hand-written equals and hashCode compare all four fields, so instances with the same text are
 * equal. Because the fields are mutable, changing one after the instance is used as a hash key
 * changes its hash.
 */
package ru.zenriza.cinema.profile.setting.presentation

class ProfileSettingsViewModel(
    var name: String?,
    var birthday: String?,
    var email: String?,
    var phone: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProfileSettingsViewModel

        if (name != other.name) return false
        if (birthday != other.birthday) return false
        if (email != other.email) return false
        if (phone != other.phone) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        // phone is non-null, so it is hashed directly with no 0 fallback.
        result = 31 * result + phone.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProfileSettingsViewModel(name=" + name + ", birthday=" + birthday + ", email=" + email + ", phone=" + phone + ")"
    }
}
