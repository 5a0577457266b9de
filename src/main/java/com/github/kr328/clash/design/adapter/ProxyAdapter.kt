/*
 * The rows of one proxy group's page, each drawn by a ProxyView from its ProxyViewState. A tap on
 * a row hands the proxy's name to onClick when the group lets the user choose.
 */
package com.github.kr328.clash.design.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.github.kr328.clash.design.component.ProxyView
import com.github.kr328.clash.design.component.ProxyViewConfig
import com.github.kr328.clash.design.component.ProxyViewState

class ProxyAdapter(
    private val config: ProxyViewConfig,
    private val onClick: (String) -> Unit,
) : RecyclerView.Adapter<ProxyAdapter.Holder>() {
    class Holder(val view: ProxyView) : RecyclerView.ViewHolder(view)

    var states: List<ProxyViewState> = emptyList()

    /** Only a selector group's rows can be chosen. */
    var selectable = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = ProxyView(config.context, config)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val state = states[position]
        holder.view.state = state
        holder.view.setOnClickListener {
            if (selectable) onClick(state.proxy.name)
        }
        holder.view.requestLayout()
        holder.view.invalidate()
    }

    override fun getItemCount() = states.size
}
