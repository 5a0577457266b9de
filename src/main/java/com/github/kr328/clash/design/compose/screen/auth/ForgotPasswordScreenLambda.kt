/*
 * Wraps one of two screen calls in a single callable object. Each constructor picks the target by setting
 * classId and stores the state plus eight callbacks in shared fields. invoke then casts them back
 * to the types that target expects and passes them on in the target's own parameter order.
 */
package com.github.kr328.clash.design.compose.screen.auth

import androidx.compose.runtime.Composable
import com.github.kr328.clash.design.compose.screen.checkout.PlanCheckoutUiState
import com.google.android.gms.internal.mlkit_vision_common.zzhv
import com.google.android.gms.internal.mlkit_vision_common.zzhz

// Shared recomposition callback: classId 0 re-enters the forgot-password screen, 1 the plan checkout screen.
class ForgotPasswordScreenLambda {
    /**
     * Any value other than 0 routes invoke to the checkout branch, because invoke uses else rather
     * than matching 1.
     */
    val classId: Int
    val state: Any
    val arg2: Function1<*, *>
    val arg3: Function1<*, *>
    /**
     * arg4 and arg5 are typed only as Function because the forgot-password constructor stores
     * one-argument callbacks there, while the checkout constructor stores no-argument ones; the
     * casts in invoke only hold if classId matches the constructor that filled them.
     */
    val arg4: Function<*>
    val arg5: Function<*>
    val arg6: Function0<*>
    val arg7: Function0<*>
    val arg8: Function0<*>

    constructor(
        state: PlanCheckoutUiState,
        function0: Function0<*>,
        function1: Function1<*, *>,
        function12: Function1<*, *>,
        function02: Function0<*>,
        function03: Function0<*>,
        function04: Function0<*>,
        function05: Function0<*>,
        i: Int,
    ) {
        this.classId = 1
        this.state = state
        // The checkout callbacks are spread over the shared fields in a different order from their
        // parameters; invoke restores the original order, so function0 stored in arg6 is passed
        // first again.
        this.arg6 = function0
        this.arg2 = function1
        this.arg3 = function12
        this.arg7 = function02
        this.arg8 = function03
        this.arg4 = function04
        this.arg5 = function05
    }

    constructor(
        state: ForgotPasswordUiState,
        function1: Function1<*, *>,
        function12: Function1<*, *>,
        function13: Function1<*, *>,
        function14: Function1<*, *>,
        function0: Function0<*>,
        function02: Function0<*>,
        function03: Function0<*>,
        i: Int,
    ) {
        this.classId = 0
        this.state = state
        this.arg2 = function1
        this.arg3 = function12
        this.arg4 = function13
        this.arg5 = function14
        this.arg6 = function0
        this.arg7 = function02
        this.arg8 = function03
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (this.classId) {
            0 -> {
                zzhv.ForgotPasswordScreen(
                    this.state as ForgotPasswordUiState,
                    this.arg2 as (String) -> Unit,
                    this.arg3 as (String) -> Unit,
                    this.arg4 as (String) -> Unit,
                    this.arg5 as (String) -> Unit,
                    this.arg6 as () -> Unit,
                    this.arg7 as () -> Unit,
                    this.arg8 as () -> Unit,
                )
            }
            else -> {
                zzhz.PlanCheckoutScreen(
                    this.state as PlanCheckoutUiState,
                    this.arg6 as () -> Unit,
                    this.arg2 as (Int) -> Unit,
                    this.arg3 as (Int) -> Unit,
                    this.arg7 as () -> Unit,
                    this.arg8 as () -> Unit,
                    this.arg4 as () -> Unit,
                    this.arg5 as () -> Unit,
                )
            }
        }
    }
}
