/*
 * Runs each sign-in screen under Robolectric against a stub panel server that is started before
 * every test and closed after it. A test launches an activity, waits for its design, and sends
 * requests into the design's requests channel as a user's taps would. It then polls uiState or the
 * activity until the expected result shows. Outcomes are checked through the activity started
 * next, the active profile, AuthStore, and the stub server's stored users and mailed codes.
 */
package com.github.kr328.clash

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.crowvpn.app.R
import com.github.kr328.clash.design.ForgotPasswordDesign
import com.github.kr328.clash.design.LoginDesign
import com.github.kr328.clash.design.RegisterDesign
import com.github.kr328.clash.panel.AuthStore
import com.github.kr328.clash.util.withProfile
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.panel.PanelStubServer

/** Sign-in, sign-up and password reset through their activities and designs, as a user drives them. */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {
    /**
     * Set in start, so each test gets a fresh server.
     */
    private lateinit var server: PanelStubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        server = startPanel()
    }

    @After
    fun stop() {
        server.close()
    }

    /**
     * setup() takes the activity through create, start and resume. The wait then holds until its
     * design is set, because every test casts and uses the design at once. Any type launched here
     * must extend BaseActivity for the cast.
     */
    private fun <A : Activity> launch(type: Class<A>): A =
        Robolectric.buildActivity(type).setup().get().also { activity ->
            waitUntil { (activity as BaseActivity).design != null }
        }

    /**
     * The class name of the next activity this one started, or null if it started none.
     */
    private val Activity.nextStarted get() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun signInLandsOnMainWithTheProfileAndTheEmailIsRememberedNextTime() {
        val login = launch(LoginActivity::class.java)
        val design = login.design as LoginDesign
        // trySend doesn't suspend, so the test goes on and waits for the result instead.
        design.requests.trySend(LoginDesign.Request.Login(PanelStubServer.DEMO_EMAIL, PanelStubServer.DEMO_PASSWORD, true))
        waitUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, login.nextStarted)
        // The profile store is read inside runBlocking, and !! fails the test if no profile is
        // active.
        val active = runBlocking { withProfile { queryActive() } }!!
        assertEquals("CrowVPN", active.name)
        assertTrue(active.imported)

        // commit writes synchronously, so these keys are gone before the second launch. The email
        // still appears after that, so it is kept somewhere other than auth_data and auth_email.
        AuthStore(context).prefs.edit().remove("auth_data").remove("auth_email").commit()
        val again = launch(LoginActivity::class.java)
        waitUntil { (again.design as LoginDesign).uiState.email.isNotEmpty() }
        assertEquals(PanelStubServer.DEMO_EMAIL, (again.design as LoginDesign).uiState.email)
    }

    @Test
    fun missingOrMalformedFieldsShowTheirErrorsAndSendNothing() {
        val login = launch(LoginActivity::class.java)
        val design = login.design as LoginDesign
        // Sends one login and waits until the given error field equals the message resource; a
        // wrong or missing error never satisfies the wait.
        fun submit(email: String, password: String, error: () -> String?, message: Int) {
            design.requests.trySend(LoginDesign.Request.Login(email, password, true))
            waitUntil { error() == login.getString(message) }
        }
        submit("", "secret123", { design.uiState.emailError }, R.string.auth_email_required)
        submit("not-an-email", "secret123", { design.uiState.emailError }, R.string.auth_email_invalid)
        submit(PanelStubServer.DEMO_EMAIL, "", { design.uiState.passwordError }, R.string.auth_password_required)
        // None of the three submissions signed in or started another activity.
        assertFalse(AuthStore(context).isLoggedIn())
        assertNull(login.nextStarted)
    }

    @Test
    fun registerWithTheMailedCode() {
        val register = launch(RegisterActivity::class.java)
        val design = register.design as RegisterDesign
        val email = "new@crow.test"
        design.requests.trySend(RegisterDesign.Request.SendCode(email))
        // The label with 60 shows that the resend countdown has started.
        waitUntil { design.uiState.sendCodeLabel == register.getString(R.string.auth_resend_code, 60) }
        assertFalse(design.uiState.sendCodeEnabled)
        // Idling the main looper for one second moves the countdown from 60 to 59.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitUntil { design.uiState.sendCodeLabel == register.getString(R.string.auth_resend_code, 59) }

        // Registering doesn't wait for the resend countdown to end.
        val code = server.emailCode(email)!!
        // The confirmation differs from the password, so registration stops with the mismatch
        // error and the server stores no user.
        design.requests.trySend(RegisterDesign.Request.Register(email, "secret123", "secret124", code, ""))
        waitUntil { design.uiState.confirmPasswordError != null }
        assertEquals(register.getString(R.string.auth_password_mismatch), design.uiState.confirmPasswordError)
        assertFalse(server.users.containsKey(email))

        design.requests.trySend(RegisterDesign.Request.Register(email, "secret123", "secret123", code, ""))
        waitUntil { register.isFinishing }
        assertEquals(MainActivity::class.java.name, register.nextStarted)
        assertEquals(email, AuthStore(context).currentSession()!!.email)
    }

    @Test
    fun forgotPasswordResetsWithTheCodeAndReturnsToSignIn() {
        val forgot = launch(ForgotPasswordActivity::class.java)
        val design = forgot.design as ForgotPasswordDesign
        val email = PanelStubServer.DEMO_EMAIL
        design.requests.trySend(ForgotPasswordDesign.Request.SendCode(email))
        waitUntil { design.uiState.sendCodeLabel == forgot.getString(R.string.auth_resend_code, 60) }
        // Within the resend countdown's minute.
        design.requests.trySend(ForgotPasswordDesign.Request.Reset(email, server.emailCode(email)!!, "changed123", "changed123"))
        // Finishing is the return to sign-in, and the server's stored password shows the reset
        // took effect.
        waitUntil { forgot.isFinishing }
        assertEquals("changed123", server.users[email]!!.password)
    }
}
