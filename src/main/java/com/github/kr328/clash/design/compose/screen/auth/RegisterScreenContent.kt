/*
 * Builds the registration form as a composable body. An outer full-size scrolling column holds a
 * back button, the logo header and an inner padded form column. The form column holds the invite,
 * email, code-row, password and confirm fields and the register button. Values and error texts
 * come from one RegisterUiState, edits and clicks go straight to the captured callbacks, and two
 * MutableState flags decide password masking. Each node opened with startReusableNode needs a
 * matching endNode in reverse order.
 */
package com.github.kr328.clash.design.compose.screen.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.github.kr328.clash.design.compose.theme.CrowButtonShape

/**
 * Fields are captured once at construction; passwordVisible and confirmVisible are read here and
 * also handed to the toggle content, so both sides share the same state objects.
 */
internal class RegisterScreenContent(
    private val onBack: () -> Unit,
    private val state: RegisterUiState,
    private val onInviteChange: (String) -> Unit,
    private val onEmailChange: (String) -> Unit,
    private val onPasswordChange: (String) -> Unit,
    private val onConfirmPasswordChange: (String) -> Unit,
    private val onRegister: () -> Unit,
    private val onCodeChange: (String) -> Unit,
    private val onSendCode: () -> Unit,
    private val passwordVisible: MutableState<Boolean>,
    private val confirmVisible: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // When the low two bits of changed equal 2 and the composer reports skipping, the whole
        // body is skipped and the previous output kept; otherwise every node and child is emitted
        // again.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Outer scrollable column
            val scrollModifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState(composer))
            // The scroll state is remembered through the composer, so the scroll position survives
            // recompositions; the column stacks children from the top, aligned to the start edge.
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            // The key hash, composition locals and materialized modifier are all taken from the
            // composer before the node is opened, so they describe this node's position.
            val columnModifier = composer.materializeModifier(scrollModifier)
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            // While inserting, a new node is created with the shared constructor; on recomposition
            // the existing node is reused and the Updater setters below apply only values that
            // changed.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is kept as a remembered value and reapplied only on first insertion or
            // when it differs from the stored one.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
            // The back button sits at the top-left of the scrolling column with 8 dp padding, so
            // it scrolls away with the form instead of staying fixed.
            IconButton(
                onBack,
                Modifier.padding(start = 8.dp, top = 8.dp),
                false,
                null,
                `ComposableSingletons$RegisterScreenKt`.lambda_1,
                composer,
                196656,
                28,
            )
            CrowAuthLogoHeader(
                stringResource(R.string.auth_register_title, composer),
                stringResource(R.string.auth_register_subtitle, composer),
                null,
                composer,
                0,
                4,
            )
            // Form column with horizontal padding
            val formPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val formKeyHash = composer.compoundKeyHash
            val formLocals = composer.currentCompositionLocalMap
            // The form is full width with 24 dp on each side; the same constructor and setters are
            // reused for this second node.
            val formModifier = composer.materializeModifier(Modifier.fillMaxWidth().padding(horizontal = 24.dp))
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(formPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(formLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != formKeyHash) {
                composer.updateRememberedValue(formKeyHash)
                composer.apply(formKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(formModifier, setModifier)
            // The invite field never shows an error and sets no keyboard options; its text is
            // state.inviteCode and each edit goes to onInviteChange.
            CrowAuthField(
                stringResource(R.string.auth_invite_code, composer),
                state.inviteCode,
                onInviteChange,
                stringResource(R.string.auth_invite_code_hint, composer),
                null,
                false,
                null,
                null,
                null,
                null,
                false,
                composer,
                0,
                2032,
            )
            Spacer(composer, Modifier.height(16.dp))
            // Error flag and message both come from emailError: a null emailError gives a normal
            // field, while any non-null text puts the field into its error state and passes that
            // text along.
            CrowAuthField(
                stringResource(R.string.auth_email, composer),
                state.email,
                onEmailChange,
                stringResource(R.string.auth_email_hint, composer),
                null,
                state.emailError != null,
                state.emailError,
                KeyboardOptions(keyboardType = KeyboardType.Email),
                null,
                null,
                false,
                composer,
                12582912,
                1808,
            )
            Spacer(composer, Modifier.height(16.dp))
            // Verification code field with the send-code button
            val codeRowPolicy = rowMeasurePolicy(
                Arrangement.spacedBy(10.dp),
                Alignment.Bottom,
                composer,
                54,
            )
            // The code row spaces its children 10 dp apart and aligns them to the bottom, so the
            // 56 dp send button lines up with the field's lower edge.
            val codeRowKeyHash = composer.compoundKeyHash
            val codeRowLocals = composer.currentCompositionLocalMap
            val codeRowModifier = composer.materializeModifier(Modifier.fillMaxWidth())
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(codeRowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(codeRowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != codeRowKeyHash) {
                composer.updateRememberedValue(codeRowKeyHash)
                composer.apply(codeRowKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(codeRowModifier, setModifier)
            // A weight of 1 gives the code field all width left after the button and the 10 dp
            // gap; a number keyboard is requested.
            CrowAuthField(
                stringResource(R.string.auth_verification_code, composer),
                state.code,
                onCodeChange,
                stringResource(R.string.auth_verification_code_hint, composer),
                with(RowScopeInstance) { Modifier.weight(1.0f) },
                state.codeError != null,
                state.codeError,
                KeyboardOptions(keyboardType = KeyboardType.Number),
                null,
                null,
                false,
                composer,
                12582912,
                1792,
            )
            // Send is enabled only when sendCodeEnabled is true and loading is false, so
            // sendCodeEnabled true with loading true still disables it; its content is built from
            // the state by SendCodeButtonContent.
            Button(
                onSendCode,
                Modifier.height(56.dp),
                state.sendCodeEnabled && !state.loading,
                CrowButtonShape,
                ButtonDefaults.buttonColors(AccentBlue, 0L, composer, 14),
                null,
                null,
                null,
                rememberComposableLambda(-1398819997, SendCodeButtonContent(3, state), composer),
                composer,
                805309488,
                480,
            )
            // Closes the code row, so the spacer and password fields that follow are children of
            // the form column again.
            composer.endNode()
            Spacer(composer, Modifier.height(16.dp))
            // Masking follows passwordVisible: true shows the text as typed, false applies
            // PasswordVisualTransformation; reading the value here makes a change to it recompose
            // this body.
            CrowAuthField(
                stringResource(R.string.auth_password, composer),
                state.password,
                onPasswordChange,
                stringResource(R.string.auth_password_hint, composer),
                null,
                state.passwordError != null,
                state.passwordError,
                null,
                if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                rememberComposableLambda(1460264216, RegisterScreenLambda1(passwordVisible, 7), composer),
                false,
                composer,
                805306368,
                1168,
            )
            Spacer(composer, Modifier.height(16.dp))
            // Works like the password field but reads confirmVisible, so each field's visibility
            // changes independently.
            CrowAuthField(
                stringResource(R.string.auth_confirm_password, composer),
                state.confirmPassword,
                onConfirmPasswordChange,
                stringResource(R.string.auth_confirm_password_hint, composer),
                null,
                state.confirmPasswordError != null,
                state.confirmPasswordError,
                null,
                if (confirmVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                rememberComposableLambda(-282793225, RegisterScreenLambda1(confirmVisible, 9), composer),
                false,
                composer,
                805306368,
                1168,
            )
            Spacer(composer, Modifier.height(28.dp))
            // Register spans the full width at 52 dp and is enabled only while state.loading is
            // false.
            Button(
                onRegister,
                Modifier.fillMaxWidth().height(52.dp),
                !state.loading,
                CrowButtonShape,
                ButtonDefaults.buttonColors(AccentBlue, 0L, composer, 14),
                null,
                null,
                null,
                `ComposableSingletons$RegisterScreenKt`.lambda_2,
                composer,
                805309488,
                480,
            )
            Spacer(composer, Modifier.height(24.dp))
            // These two endNode calls close the form column and then the outer scrolling column,
            // the reverse of the order they were opened.
            composer.endNode()
            composer.endNode()
        }
    }
}
