/*
 * Returns the invite data fetched through the activity's panel repository.
 */
package com.github.kr328.clash

internal suspend fun MainActivity.fetchInviteFromRepository() =
    panelRepository.fetchInvite()
