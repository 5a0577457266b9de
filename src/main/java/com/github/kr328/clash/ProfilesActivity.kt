/*
 * The imported profiles from the profile manager. Add asks for a source URL and imports it as a
 * new profile; update fetches every imported profile again; a profile that fails is reported
 * with an Edit action, which asks for its URL again and retries. The list follows the profile
 * manager's broadcasts.
 */
package com.github.kr328.clash

import android.net.Uri
import com.crowvpn.app.R
import com.github.kr328.clash.design.ProfilesDesign
import com.github.kr328.clash.design.`ProfilesDesign$$ExternalSyntheticLambda2`
import com.github.kr328.clash.design.`ProfilesDesign$Request$Create`
import com.github.kr328.clash.design.ui.ToastDuration
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.util.withProfile
import java.util.UUID
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

class ProfilesActivity : BaseActivity() {
    private lateinit var profilesDesign: ProfilesDesign

    override suspend fun main() {
        val design = ProfilesDesign(this)
        profilesDesign = design
        setContentDesign(design)
        design.patchProfiles(imported())

        while (isActive) {
            select {
                events.onReceive {
                    if (it == Event.ProfileChanged || it == Event.ProfileUpdateCompleted) design.patchProfiles(imported())
                }
                design.requests.onReceive { request ->
                    when {
                        request === `ProfilesDesign$Request$Create`.INSTANCE -> launch { create() }
                        request === `ProfilesDesign$Request$Create`.`INSTANCE$1` -> launch { updateAll() }
                        request is ProfilesDesign.Request.Edit -> edit(request.uuid)
                    }
                }
            }
        }
    }

    private suspend fun imported() = withProfile { queryAll() }.filter { it.imported }

    /** Asks for the profile [uuid]'s URL again and imports it from there. */
    fun edit(uuid: UUID) {
        launch {
            val profile = withProfile { queryByUUID(uuid) } ?: return@launch
            val source = profilesDesign.requestSource(R.string.edit, profile.source) ?: return@launch
            import(uuid, profile.name, source)
        }
    }

    /** A new profile is named after its URL's host. */
    private suspend fun create() {
        val source = profilesDesign.requestSource(R.string.new_profile, "") ?: return
        val name = Uri.parse(source).host ?: source
        val uuid = withProfile { create(Profile.Type.Url, name) }
        import(uuid, name, source)
    }

    private suspend fun updateAll() {
        for (profile in imported()) {
            try {
                withProfile {
                    patch(profile.uuid, profile.name, profile.source, 0)
                    commit(profile.uuid, null)
                }
            } catch (e: Exception) {
                profilesDesign.showUpdateFailed(profile, getString(R.string.profile_update_failed, profile.name, e.message))
            }
        }
        profilesDesign.binding.updateView.clearAnimation()
    }

    private suspend fun import(uuid: UUID, name: String, source: String) {
        try {
            withProfile {
                patch(uuid, name, source, 0)
                commit(uuid, null)
            }
        } catch (e: Exception) {
            profilesDesign.showToast(getString(R.string.profile_update_failed, name, e.message), ToastDuration.Long) {
                setAction(R.string.edit, `ProfilesDesign$$ExternalSyntheticLambda2`(this@ProfilesActivity, 1, uuid))
            }
        }
    }
}
