// Stand-in for the panel HTTP server: in-memory state, bound to
// 127.0.0.1, for runs and tests. Orders stay unpaid: only test code sets an order's status.
package stubs.panel

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class PanelStubServer {
    companion object {
        const val DEMO_EMAIL = "demo@crow.test"
        const val DEMO_PASSWORD = "demo12345"
        const val DEMO_INVITE_CODE = "CROWDEMO"
        const val GIB = 1L shl 30
        private val APK_BYTES = "PK\u0003\u0004 stand-in apk".toByteArray()
    }

    val users = ConcurrentHashMap<String, User>()
    val orders = ConcurrentHashMap<String, Order>()
    val emailCodes = ConcurrentHashMap<String, String>()
    val plans = seedPlans()
    val paymentMethods = CopyOnWriteArrayList(listOf(PaymentMethod(1, "支付宝"), PaymentMethod(2, "USDT")))
    val notices = seedNotices()
    @Volatile var appVersion = "9.9.9"
    val apkFile get() = "crow-$appVersion.apk"

    /** A port nobody listens on, used by the "日本 01" node. */
    var closedPort = 0
        private set
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null
    private val random = SecureRandom()

    val port: Int get() = server!!.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    init {
        users[DEMO_EMAIL] = User(DEMO_EMAIL, DEMO_PASSWORD).apply {
            planId = 1
            transferEnable = 100 * GIB
            u = 1 * GIB
            d = 2 * GIB
            expiredAt = now() + 30 * 86400L
            resetDay = 12
            inviteCodes += InviteCode(DEMO_INVITE_CODE)
        }
    }

    fun start(port: Int = 0): PanelStubServer {
        closedPort = ServerSocket(0, 0, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        pool = Executors.newCachedThreadPool()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { handle(it) }
            executor = pool
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
    }

    fun emailCode(email: String): String? = emailCodes[key(email)]

    /** Session token: HMAC of the e-mail, so it stays valid across restarts. */
    fun authToken(email: String) = hmac("auth:" + key(email))

    fun subscribeToken(email: String) = hmac("sub:" + key(email)).take(32)

    fun subscribeUrl(email: String) = "$baseUrl/api/v1/client/subscribe/${subscribeToken(email)}"

    private class Reply(val code: Int, val body: ByteArray, val type: String = "application/json")

    private fun json(code: Int, body: JsonObject) = Reply(code, body.toString().toByteArray())
    private fun ok(data: Any?) = json(200, obj("data" to data))
    private fun fail(code: Int, message: String) = json(code, obj("message" to message))

    private fun handle(ex: HttpExchange) {
        val r = try {
            route(ex)
        } catch (e: Exception) {
            fail(500, e.toString())
        }
        ex.responseHeaders.set("Content-Type", r.type)
        ex.sendResponseHeaders(r.code, r.body.size.toLong())
        ex.responseBody.use { it.write(r.body) }
    }

    private fun route(ex: HttpExchange): Reply {
        val path = ex.requestURI.path
        val query = ex.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), Charsets.UTF_8)
        }
        val post = ex.requestMethod == "POST"
        val body = if (!post) JsonObject(emptyMap()) else try {
            Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()).jsonObject
        } catch (e: Exception) {
            JsonObject(emptyMap())
        }
        fun str(k: String) = body[k]?.jsonPrimitive?.contentOrNull?.trim()
        fun int(k: String) = body[k]?.jsonPrimitive?.intOrNull

        when {
            path == "/api/v1/guest/comm/config" -> return ok(obj())
            path == "/panel-endpoints.json" -> return json(200, obj("endpoints" to listOf(mapOf("url" to baseUrl))))
            path == "/android/version.json" -> return json(200, obj("version" to appVersion, "file" to apkFile,
                "build_time" to "2026-12-01 12:00", "body" to "Fixes"))
            path == "/android/$apkFile" -> return Reply(200, APK_BYTES, "application/vnd.android.package-archive")
            path.startsWith("/api/v1/client/subscribe/") -> {
                val token = path.substringAfterLast('/')
                if (users.keys.none { subscribeToken(it) == token }) return fail(404, "Not found")
                return Reply(200, subscriptionYaml(port, closedPort).toByteArray(), "text/yaml; charset=utf-8")
            }
            path.startsWith("/pay/") ->
                return if (orders.containsKey(path.removePrefix("/pay/"))) ok("pending") else fail(404, "Not found")
            post && path == "/api/v1/passport/auth/login" -> {
                val user = users[key(str("email").orEmpty())]
                // 2xx with data but no token: the app's parseAuthResponse raises InvalidCredentials.
                return if (user == null || user.password != body["password"]?.jsonPrimitive?.contentOrNull) ok(obj())
                else session(user)
            }
            post && path == "/api/v1/passport/comm/sendEmailVerify" -> {
                val email = key(str("email").orEmpty())
                if (email.isEmpty()) return fail(400, "Email is required")
                val code = "%06d".format(random.nextInt(1_000_000))
                emailCodes[email] = code
                // No e-mail is sent in this stub: the six-digit code is only printed and kept in
                // emailCodes, where tests read it back through emailCode.
                println("[panel-stub] code for $email: $code")
                return ok(true)
            }
            post && path == "/api/v1/passport/auth/register" -> {
                val email = key(str("email").orEmpty())
                val password = body["password"]?.jsonPrimitive?.contentOrNull.orEmpty()
                if (email.isEmpty() || password.isEmpty()) return fail(400, "Email and password are required")
                if (emailCodes[email] == null || emailCodes[email] != str("email_code")) return fail(400, "Incorrect email code")
                if (users.containsKey(email)) return fail(400, "Email already registered")
                emailCodes.remove(email)
                return session(User(email, password).also { users[email] = it })
            }
            post && path == "/api/v1/passport/auth/forget" -> {
                val email = key(str("email").orEmpty())
                val user = users[email] ?: return fail(400, "Email not registered")
                if (emailCodes[email] == null || emailCodes[email] != str("email_code")) return fail(400, "Incorrect email code")
                emailCodes.remove(email)
                user.password = body["password"]?.jsonPrimitive?.contentOrNull.orEmpty()
                return ok(true)
            }
            !path.startsWith("/api/v1/user/") && !path.endsWith("/crow-team/mine") -> return fail(404, "Not found")
        }

        val user = authUser(ex.requestHeaders.getFirst("Authorization") ?: query["auth_data"])
            ?: return fail(403, "Unauthenticated")
        orders.values.filter { it.email == user.email }.forEach(::applyOrder)
        fun ownOrder(tradeNo: String?) = orders[tradeNo.orEmpty()]?.takeIf { it.email == user.email }
        return when (path) {
            "/api/v1/user/getSubscribe" -> ok(subscribeInfo(user))
            "/api/v1/user/invite/fetch" -> ok(mapOf(
                "codes" to user.inviteCodes.map { mapOf("code" to it.code, "status" to it.status) },
                "stat" to listOf(0, 0, 0, 10, 0)))
            "/api/v1/user/invite/save" -> {
                user.inviteCodes += InviteCode((1..8).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[random.nextInt(32)] }.joinToString(""))
                ok(true)
            }
            "/api/v1/user/plan/fetch" -> ok(plans.map { it.toJson() })
            "/api/v1/user/order/getPaymentMethod" -> ok(paymentMethods.map { mapOf("id" to it.id, "name" to it.name) })
            "/api/v1/user/notice/fetch" -> ok(notices.map { it.toJson() })
            "/api/v1/user/order/save" -> {
                val plan = plans.find { it.id == int("plan_id") } ?: return fail(400, "Plan not found")
                val period = str("period").orEmpty()
                if (plan.prices[period] == null) return fail(400, "This period is not available")
                val tradeNo = "${System.currentTimeMillis()}${"%04d".format(random.nextInt(10_000))}"
                orders[tradeNo] = Order(tradeNo, user.email, plan.id, period)
                ok(tradeNo)
            }
            "/api/v1/user/order/checkout" -> {
                val order = ownOrder(str("trade_no")) ?: return fail(400, "Order not found")
                // Any method id in paymentMethods is accepted. The reply is always type 1 with a
                // local /pay/ link, and that route only answers "pending".
                if (paymentMethods.none { it.id == int("method") }) return fail(400, "Payment method not available")
                json(200, obj("type" to 1, "data" to "$baseUrl/pay/${order.tradeNo}"))
            }
            "/api/v1/user/order/check" -> ok((ownOrder(query["trade_no"]) ?: return fail(400, "Order not found")).status)
            "/api/v1/user/order/cancel" -> {
                val order = ownOrder(str("trade_no")) ?: return fail(400, "Order not found")
                if (order.status != 0) return fail(400, "Order cannot be cancelled")
                order.status = 2
                ok(true)
            }
            else -> fail(404, "Not found") // includes /api/v{1,2}/crow-team/mine: no user has a team
        }
    }

    private fun session(user: User): Reply {
        val token = authToken(user.email)
        return ok(mapOf("token" to token, "auth_data" to "Bearer $token"))
    }

    private fun authUser(raw: String?): User? {
        val token = raw?.trim()?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return users.values.find { authToken(it.email) == token }
    }

    private fun subscribeInfo(user: User): Map<String, Any?> {
        val info = linkedMapOf<String, Any?>("email" to user.email, "plan_id" to user.planId, "u" to user.u,
            "d" to user.d, "transfer_enable" to user.transferEnable, "expired_at" to user.expiredAt,
            "reset_day" to user.resetDay, "subscribe_url" to subscribeUrl(user.email),
            "token" to subscribeToken(user.email))
        // Left out when there is no plan: the app would read a JSON null "plan" as the name "null".
        plans.find { it.id == user.planId }?.let { info["plan"] = mapOf("id" to it.id, "name" to it.name) }
        return info
    }

    /** Applies a paid (status 1 or 3) order's plan to its user once. */
    private fun applyOrder(order: Order) {
        synchronized(order) {
            if (order.applied || (order.status != 1 && order.status != 3)) return
            val user = users[order.email] ?: return
            // Plans are never bought here through HTTP: an order counts only once test code sets
            // its status to 1 or 3, and then the first later authenticated request by its user
            // applies it.
            val plan = plans.first { it.id == order.planId }
            user.planId = plan.id
            user.transferEnable = plan.transferEnable * GIB
            when (order.period) {
                "reset_price" -> { user.u = 0; user.d = 0 }
                "onetime_price" -> user.expiredAt = null
                else -> user.expiredAt = maxOf(now(), user.expiredAt ?: 0L) + PERIOD_DAYS.getValue(order.period) * 86400L
            }
            order.applied = true
        }
    }

    private fun key(email: String) = email.trim().lowercase()

    private fun now() = System.currentTimeMillis() / 1000

    private fun hmac(s: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("crow-panel-stub".toByteArray(), "HmacSHA256"))
        return mac.doFinal(s.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}

fun main(args: Array<String>) {
    val server = PanelStubServer().start(args.getOrNull(0)?.toInt() ?: 8080)
    println("[panel-stub] listening on ${server.baseUrl}")
    println("[panel-stub] account: ${PanelStubServer.DEMO_EMAIL} / ${PanelStubServer.DEMO_PASSWORD}")
    Thread.currentThread().join()
}
