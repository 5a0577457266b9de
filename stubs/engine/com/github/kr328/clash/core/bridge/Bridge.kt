// Stand-in for the engine's native bridge. It runs in the app's process: loads a
// profile's YAML, keeps its proxies, groups (select, url-test, fallback and the built-in GLOBAL),
// the member chosen in each selector and the tunnel mode, and measures a URL test as the time to
// open a TCP connection to each node's server and port. It moves no traffic. It tells its log
// receivers what it does (start, stop, selections), each line a LogMessage as JSON.
package com.github.kr328.clash.core.bridge

import com.github.kr328.clash.core.model.LogMessage
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.TunnelState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.yaml.snakeyaml.Yaml
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.serialization.json.Json

object Bridge {
    /** The delay of a node that did not answer. */
    private const val FAILED = 65535
    private const val TIMEOUT_MILLIS = 3000
    private val GROUP_TYPES = mapOf("select" to "Selector", "url-test" to "URLTest", "fallback" to "Fallback")

    internal class Node(val name: String, val type: String, val server: String?, val port: Int)

    internal class Group(val name: String, val type: String, val members: List<String>)

    internal class Config(val nodes: Map<String, Node>, val groups: Map<String, Group>, val mode: TunnelState.Mode)

    @Volatile
    private var config: Config? = null
    private val selected = ConcurrentHashMap<String, String>()
    private val delays = ConcurrentHashMap<String, Int>()
    private val logcats = CopyOnWriteArraySet<LogcatInterface>()

    @Volatile
    var mode = TunnelState.Mode.Rule

    val running get() = config != null

    /** Reads a profile; throws when [yaml] is not one. */
    @Suppress("UNCHECKED_CAST")
    internal fun parse(yaml: String): Config {
        val root = Yaml().load<Map<String, Any?>>(yaml)
        val nodes = (root["proxies"] as List<Map<String, Any?>>).associate {
            val name = it["name"].toString()
            name to Node(name, it["type"].toString(), it["server"]?.toString(), it["port"].toString().toIntOrNull() ?: 0)
        }
        val groups = LinkedHashMap<String, Group>()
        for (group in root["proxy-groups"] as List<Map<String, Any?>>? ?: emptyList()) {
            val name = group["name"].toString()
            val type = group["type"].toString()
            groups[name] = Group(name, GROUP_TYPES[type] ?: type, (group["proxies"] as List<*>).map { it.toString() })
        }
        groups["GLOBAL"] = Group("GLOBAL", "Selector", (groups.keys + nodes.keys).toList())
        return Config(nodes, groups, if (root["mode"] == "global") TunnelState.Mode.Global else TunnelState.Mode.Rule)
    }

    /** Runs [yaml], replacing the profile in use, its choices and its test results. */
    fun start(yaml: String) {
        val loaded = parse(yaml)
        selected.clear()
        delays.clear()
        mode = loaded.mode
        config = loaded
        log(LogMessage.Level.Info, "Profile loaded: ${loaded.nodes.size} proxies, ${loaded.groups.size} groups")
    }

    fun stop() {
        config = null
        log(LogMessage.Level.Info, "Stopped")
    }

    fun subscribeLogcat(receiver: LogcatInterface) = logcats.add(receiver)

    fun unsubscribeLogcat(receiver: LogcatInterface) = logcats.remove(receiver)

    private fun log(level: LogMessage.Level, message: String) {
        val json = Json.encodeToString(LogMessage.serializer(), LogMessage(level, message, Date()))
        logcats.forEach { it.received(json) }
    }

    fun groupNames(excludeNotSelectable: Boolean): List<String> =
        config?.groups?.values.orEmpty().filter { !excludeNotSelectable || it.type == "Selector" }.map { it.name }

    fun group(name: String): ProxyGroup? {
        val c = config ?: return null
        val group = c.groups[name] ?: return null
        return ProxyGroup(group.type, group.members.map { c.proxy(it) }, c.now(group))
    }

    fun proxy(name: String): Proxy? = config?.proxy(name)

    /** Chooses [name] in the selector [group]; false if it is no selector or has no such member. */
    fun select(group: String, name: String): Boolean {
        val g = config?.groups?.get(group) ?: return false
        if (g.type != "Selector" || name !in g.members) return false
        selected[group] = name
        log(LogMessage.Level.Info, "$group: $name selected")
        return true
    }

    /** Tests every node in the group or node [name], all at once. */
    suspend fun urlTest(name: String) = coroutineScope {
        val c = config ?: return@coroutineScope
        for (node in c.nodesOf(name, HashSet())) {
            launch(Dispatchers.IO) { delays[node.name] = measure(node) }
        }
    }

    /** The node the first url-test group is using. */
    fun getAutoSelectNode(): String? = config?.run { groups.values.firstOrNull { it.type == "URLTest" }?.let { now(it) } }

    private fun measure(node: Node): Int = try {
        val start = System.nanoTime()
        Socket().use { it.connect(InetSocketAddress(node.server, node.port), TIMEOUT_MILLIS) }
        ((System.nanoTime() - start) / 1_000_000).toInt().coerceIn(1, FAILED - 1)
    } catch (e: Exception) {
        FAILED
    }

    private fun Config.nodesOf(name: String, seen: MutableSet<String>): List<Node> =
        if (!seen.add(name)) emptyList()
        else groups[name]?.members?.flatMap { nodesOf(it, seen) } ?: listOfNotNull(nodes[name])

    private fun Config.proxy(name: String): Proxy {
        val type = groups[name]?.type ?: nodes[name]?.type ?: name
        return Proxy(name, name, type, type, delayOf(name), name in groups)
    }

    /** A group's delay is that of the member it uses; 0 means untested. */
    private fun Config.delayOf(name: String): Int = groups[name]?.let { delayOf(now(it)) } ?: delays[name] ?: 0

    private fun Config.now(group: Group): String = when (group.type) {
        "Selector" -> selected[group.name]?.takeIf { it in group.members }
        "URLTest" -> group.members.filter { delayOf(it) in 1 until FAILED }.minByOrNull { delayOf(it) }
        "Fallback" -> group.members.firstOrNull { delayOf(it) != FAILED }
        else -> null
    } ?: group.members.firstOrNull().orEmpty()
}
