/*
 * The pages of the proxy screen's pager: one list per proxy group, each backed by that group's
 * ProxyAdapter. updateAdapter puts a group's members on its page; when a page is bound,
 * onApplyTestState lets the design bring the URL-test header in line with it.
 */
package com.github.kr328.clash.design.adapter

import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.design.component.ProxyViewConfig
import com.github.kr328.clash.design.component.ProxyViewState
import com.github.kr328.clash.design.model.ProxyState
import com.github.kr328.clash.design.ui.Surface

class ProxyPageAdapter(
    private val surface: Surface,
    private val config: ProxyViewConfig,
    val adapters: List<ProxyAdapter>,
    private val onApplyTestState: (Int) -> Unit,
) : RecyclerView.Adapter<ProxyPageAdapter.Holder>() {
    class Holder(val list: RecyclerView) : RecyclerView.ViewHolder(list)

    /** The selection of each page's group, as last given to updateAdapter. */
    val states = MutableList(adapters.size) { ProxyState() }

    /** The selection of the groups on each page, as last given to updateAdapter. */
    val links = MutableList(adapters.size) { emptyMap<String, ProxyState>() }

    private val shown = HashSet<RecyclerView>()

    /** Shows [proxies] on page [index]; [links] hold the selection of the groups among them. */
    fun updateAdapter(
        index: Int,
        proxies: List<Proxy>,
        selectable: Boolean,
        parent: ProxyState,
        links: Map<String, ProxyState>,
    ) {
        states[index] = parent
        this.links[index] = links
        adapters[index].apply {
            this.selectable = selectable
            states = proxies.map { ProxyViewState(config, it, parent, links[it.name]) }
            notifyDataSetChanged()
        }
    }

    /** Redraws the rows on screen, for marks changed in place. */
    fun requestRedrawVisible() {
        shown.forEach { list -> list.children.forEach { it.invalidate() } }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val list = RecyclerView(parent.context)
        list.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        list.layoutManager = LinearLayoutManager(parent.context)
        list.clipToPadding = false
        return Holder(list)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.list.setPadding(0, 0, 0, surface.insets.bottom)
        holder.list.adapter = adapters[position]
        onApplyTestState(position)
    }

    override fun onViewAttachedToWindow(holder: Holder) {
        shown += holder.list
    }

    override fun onViewDetachedFromWindow(holder: Holder) {
        shown -= holder.list
    }

    override fun getItemCount() = adapters.size
}
