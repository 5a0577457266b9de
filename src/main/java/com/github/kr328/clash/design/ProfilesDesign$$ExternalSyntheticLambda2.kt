/*
 * A click action by kind: 0 asks the profiles design to edit a Profile, 1 has the profiles activity
 * edit the profile with a UUID (both the Edit action of the profiles screen's messages); 2 and 3
 * delete a row's value from an editable list's or map's adapter (its delete button).
 */
package com.github.kr328.clash.design

import android.view.View
import com.github.kr328.clash.ProfilesActivity
import com.github.kr328.clash.design.adapter.EditableTextListAdapter
import com.github.kr328.clash.design.adapter.EditableTextMapAdapter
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
            1 -> (first as ProfilesActivity).edit(second as UUID)
            2 -> (first as EditableTextListAdapter).apply { values.remove(second) }.notifyDataSetChanged()
            else -> (first as EditableTextMapAdapter).apply { values.remove(second) }.notifyDataSetChanged()
        }
    }
}
