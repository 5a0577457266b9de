/*
 * Holder of the splash screen shown while the main screen starts: the app name on the
 * background.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.theme.BrandPrimary

/**
 * The splash fills the bounds it is given with the theme background and centres the app name in
 * it.
 */
object zzbp {
    /**
     * JvmStatic lets Java code call it as a static method of zzbp.
     */
    @JvmStatic
    @Composable
    fun CrowAppSplashScreen(modifier: Modifier) {
        Box(
            modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.Center,
        ) {
            // BrandPrimary is a fixed colour, so unlike the background the name does not follow
            // the colour scheme.
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineLarge, color = BrandPrimary)
        }
    }
}
