// A profile as the profile manager lists it: imported has a downloaded configuration, pending
// has staged changes not yet committed.
package com.github.kr328.clash.service.model

import java.util.UUID

data class Profile(
    val uuid: UUID,
    val name: String,
    val type: Type,
    val source: String,
    val imported: Boolean,
    val pending: Boolean,
) {
    enum class Type { Url }
}
