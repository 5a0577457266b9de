/*
 * Builds the proxy-group screen: one ViewPager2 page per group name, each page backed by its own
 * ProxyAdapter, and a header that shows either a URL-test button or a progress view. Row taps go
 * out as Request.Select on the requests channel from Design, and the caller pushes group contents
 * back through updateGroup. A latency test starts with beginLatencyTest and ends with
 * finishUrlTest or with updateGroup when updateTest is set. These calls share the urlTesting flag
 * and the latencyUi mark on each proxy state, and updateActionBarStatus reads that flag. The group
 * last shown is saved in UiStore.proxyLastGroup and reopened on the next launch.
 */
package com.github.kr328.clash.design

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.crowvpn.app.R
import com.github.kr328.clash.ProxyActivity
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.design.adapter.ProxyAdapter
import com.github.kr328.clash.design.adapter.ProxyPageAdapter
import com.github.kr328.clash.design.component.ProxyViewConfig
import com.github.kr328.clash.design.databinding.DesignProxyBinding
import com.github.kr328.clash.design.model.ProxyState
import com.github.kr328.clash.design.store.UiStore
import com.github.kr328.clash.design.util.applyFrom
import com.github.kr328.clash.design.util.root
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProxyDesign(
    context: ProxyActivity,
    names: List<String>,
    store: UiStore,
) : Design<ProxyDesign.Request>(context) {

    @JvmField
    val binding = DesignProxyBinding
        .inflate(LayoutInflater.from(context), context.root, false)

    val config = ProxyViewConfig(context)

    override val root: View
        get() = binding.root

    val adapter: ProxyPageAdapter
        get() = binding.pagesView.adapter as ProxyPageAdapter

    /**
     * True from beginLatencyTest until finishUrlTest, or until updateGroup with updateTest, clears
     * it; updateActionBarStatus takes the header's look from this flag alone.
     */
    @JvmField
    var urlTesting = false

    init {
        binding.self = this

        binding.activityBarLayout.applyFrom(context)
        binding.activityBarLayout.findViewById<TextView>(R.id.activity_bar_title_view)?.text =
            context.getString(R.string.crow_server_list)
        // The tab strip is always hidden, so swiping the pager is the only way to change groups.
        binding.tabLayoutView.visibility = View.GONE

        // With no group names only the empty view shows; this branch installs no ProxyPageAdapter,
        // so the adapter getter's cast has no ProxyPageAdapter to return.
        if (names.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.urlTestLayout.visibility = View.GONE
            binding.pagesView.visibility = View.GONE
        } else {
            binding.pagesView.apply {
                adapter = ProxyPageAdapter(
                    surface = surface,
                    config = config,
                    adapters = names.indices.map { index ->
                        ProxyAdapter(config) {
                            requests.trySend(Request.Select(index, it))
                        }
                    },
                    onApplyTestState = {
                        if (binding.pagesView.currentItem == it) {
                            updateActionBarStatus()
                        }
                    },
                )

                // Registered before the restore below, so the posted jump to the saved page also
                // stores that group's name.
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        store.proxyLastGroup = names[position]
                    }
                })

                val lastGroup = store.proxyLastGroup
                val lastGroupIndex = names.indexOf(lastGroup)
                // indexOf returns -1 when the saved name is not in the list; with names [A, B, C],
                // a saved B opens page 1 and a saved D opens page 0.
                val initializePosition = if (lastGroupIndex < 0) 0 else lastGroupIndex

                // Posted to the view's queue so the jump runs after the adapter set above is in
                // place; false jumps straight there without a scroll animation.
                post {
                    setCurrentItem(initializePosition, false)
                }
            }
        }
    }

    /**
     * Switches to Main because the redraw touches views and callers may run on another dispatcher.
     */
    suspend fun requestRedrawVisible() {
        withContext(Dispatchers.Main) {
            adapter.requestRedrawVisible()
        }
    }

    fun updateActionBarStatus() {
        if (urlTesting) { // 正在测试中，显示进度条
            binding.urlTestView.visibility = View.GONE
            binding.urlTestProgressView.visibility = View.VISIBLE
        } else { // 不在测试状态，显示测试按钮
            binding.urlTestView.visibility = View.VISIBLE
            binding.urlTestProgressView.visibility = View.GONE
        }
        // The button is also disabled while testing, so it cannot start a second test even when it
        // is visible.
        binding.urlTestView.isEnabled = !urlTesting
    }

    /**
     * Loads new data into page index. With updateTest set, it then gives every proxy in that group
     * its final latency mark and ends the test state, the same way finishUrlTest does for rows
     * still marked.
     */
    suspend fun updateGroup(index: Int, proxies: List<Proxy>, selectable: Boolean, selected: ProxyState, links: Map<String, ProxyState>, updateTest: Boolean) {
        adapter.updateAdapter(
            index,
            proxies,
            selectable,
            selected,
            links
        )

        if (updateTest) {
            adapter.adapters.getOrNull(index)?.let { adapter: ProxyAdapter ->
                adapter.states.forEach {
                    val delay = it.proxy.delay
                    it.latencyUi = when {
                        // A delay of 0 or 65535 gives mark 4, and 250 gives mark 3; only 1 to
                        // 65534 counts as a measured latency.
                        delay !in 1..65534 -> 4
                        else -> 3
                    }
                }
                // Every row's state may have changed, so the whole list is rebound.
                adapter.notifyDataSetChanged()
            }

            requestRedrawVisible()

            adapter.states[index]
            // Cleared only after the marks are set, so the header and the rows change over
            // together.
            urlTesting = false
            updateActionBarStatus()
        }
    }

    /**
     * What the screen asks of its activity. Every request about one group names it by its page
     * position, index.
     */
    sealed class Request {
        /** Clears the shown delays, then reloads every group. */
        data object ReLaunch : Request()

        /** Reloads every group. */
        data object ReloadAll : Request()

        data class Reload(val index: Int) : Request() {
            val group get() = index
        }

        /**
         * groupIndex is the page position given to that page's ProxyAdapter; name comes from the
         * tapped row.
         * A tapped row sends no proxy.
         */
        data class Select(val groupIndex: Int, val name: String, val proxy: String? = null) : Request() {
            val index get() = groupIndex
        }

        /** Tests the delays of the group on page index, or of its node [proxy] alone. */
        data class UrlTest(val index: Int, val proxy: String? = null) : Request() {
            val group get() = index
        }
    }

    /**
     * Lets [block] change the proxies shown on page [index] in place, then shows the result with
     * the page's selection kept.
     */
    suspend fun patchProxies(index: Int, block: suspend (MutableList<Proxy>) -> Unit) {
        val page = adapter.adapters.getOrNull(index) ?: return
        val proxies = page.states.map { it.proxy }.toMutableList()
        block(proxies)
        withContext(Dispatchers.Main) {
            adapter.updateAdapter(index, proxies, page.selectable, adapter.states[index], adapter.links[index])
        }
    }

    /**
     * Runs on Main and sets urlTesting before anything else; every proxy in the group gets mark 2,
     * which finishUrlTest later uses to find the rows this test touched.
     */
    suspend fun beginLatencyTest(position: Int) = withContext(Dispatchers.Main) {
        urlTesting = true
        adapter.states[position]
        // mark every proxy of the group as being tested
        adapter.adapters.getOrNull(position)?.let { adapter: ProxyAdapter ->
            adapter.states.forEach { it.latencyUi = 2 }
            adapter.notifyDataSetChanged()
        }

        requestRedrawVisible()
        updateActionBarStatus()
    }

    /**
     * Ends a test on Main: only rows still at mark 2 are resolved to 3 or 4, so marks already set
     * by updateGroup stay as they are.
     */
    suspend fun finishUrlTest(position: Int) = withContext(Dispatchers.Main) {
        adapter.adapters.getOrNull(position)?.let { adapter: ProxyAdapter ->
            adapter.states.forEach {
                // Rows outside this test keep their mark; a row at 2 with delay 80 becomes 3, and
                // one with delay 0 becomes 4.
                if (it.latencyUi == 2) {
                    val delay = it.proxy.delay
                    it.latencyUi = when {
                        delay !in 1..65534 -> 4
                        else -> 3
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }

        requestRedrawVisible()

        urlTesting = false
        adapter.states.getOrNull(position)
        updateActionBarStatus()
    }
}
