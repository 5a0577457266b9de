/*
 * The profiles screen (View-based, DesignProfilesBinding): the imported profiles with their name
 * and source, and a top bar whose buttons update every profile and add a new one. A failed update
 * is shown with an Edit action; editing or adding asks for the profile's source URL.
 */
package com.github.kr328.clash.design

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.crowvpn.app.R
import com.github.kr328.clash.design.databinding.DesignProfilesBinding
import com.github.kr328.clash.design.databinding.DialogTextFieldBinding
import com.github.kr328.clash.design.ui.ToastDuration
import com.github.kr328.clash.design.util.applyFrom
import com.github.kr328.clash.design.util.applyLinearAdapter
import com.github.kr328.clash.service.model.Profile
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ProfilesDesign(context: Context) : Design<ProfilesDesign.Request>(context) {
    /** Also `ProfilesDesign$Request$Create`: the add and update-all buttons. */
    sealed class Request {
        class Edit(val uuid: UUID) : Request()
    }

    @JvmField
    val binding: DesignProfilesBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.design_profiles, null, false)

    /** Spins the update button while the profiles update. */
    @JvmField
    val rotateAnimation: Animation = RotateAnimation(
        0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply { duration = 1000 }

    private val adapter = ProfileAdapter()

    override val root: View
        get() = binding.root

    init {
        binding.setSelf(this)
        binding.activityBarLayout.applyFrom(context)
        binding.mainList.recyclerList.applyLinearAdapter(context, adapter)
    }

    /** Sends [request] to the activity (for the binding's buttons). */
    fun post(request: Request) {
        requests.trySend(request)
    }

    suspend fun patchProfiles(profiles: List<Profile>) = withContext(Dispatchers.Main) {
        adapter.profiles = profiles
        adapter.notifyDataSetChanged()
    }

    suspend fun showUpdateFailed(profile: Profile, message: String) {
        showToast(message, ToastDuration.Long) {
            setAction(R.string.edit, `ProfilesDesign$$ExternalSyntheticLambda2`(this@ProfilesDesign, 0, profile))
        }
    }

    /** Asks for a profile's source URL, starting from [initial]; null when cancelled. */
    suspend fun requestSource(@StringRes title: Int, initial: String): String? = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { continuation ->
            val field = DataBindingUtil.inflate<DialogTextFieldBinding>(
                LayoutInflater.from(context), R.layout.dialog_text_field, null, false,
            )
            field.textLayout.setHint(R.string.profile_url)
            field.textField.setText(initial)
            val dialog = MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setView(field.root)
                .setPositiveButton(android.R.string.ok) { _, _ -> continuation.resume(field.textField.text.toString().trim()) }
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener { if (continuation.isActive) continuation.resume(null) }
                .show()
            continuation.invokeOnCancellation { dialog.dismiss() }
        }
    }

    private class ProfileAdapter : RecyclerView.Adapter<ProfileAdapter.Holder>() {
        var profiles: List<Profile> = emptyList()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(android.R.id.text1)
            val source: TextView = view.findViewById(android.R.id.text2)
        }

        override fun getItemCount() = profiles.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false),
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.name.text = profiles[position].name
            holder.source.text = profiles[position].source
        }
    }
}

/**
 * The profiles screen's buttons, both instances of this class: INSTANCE adds a profile and
 * INSTANCE$1 updates them all.
 */
class `ProfilesDesign$Request$Create` private constructor() : ProfilesDesign.Request() {
    companion object {
        @JvmField
        val INSTANCE = `ProfilesDesign$Request$Create`()

        @JvmField
        val `INSTANCE$1` = `ProfilesDesign$Request$Create`()
    }
}
