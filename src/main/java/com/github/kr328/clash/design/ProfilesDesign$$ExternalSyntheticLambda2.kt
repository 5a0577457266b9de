/*
 * The Edit action of the profiles screen's messages: kind 0 asks the design to edit a Profile,
 * kind 1 has the profiles activity edit the profile with a UUID.
 */
package com.github.kr328.clash.design

import android.view.View
import com.github.kr328.clash.ProfilesActivity
import com.github.kr328.clash.service.model.Profile
import java.util.UUID

class `ProfilesDesign$$ExternalSyntheticLambda2`(
    private val first: Any,
    private val kind: Int,
    private val second: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (first as ProfilesDesign).post(ProfilesDesign.Request.Edit((second as Profile).uuid))
            else -> (first as ProfilesActivity).edit(second as UUID)
        }
    }
}
