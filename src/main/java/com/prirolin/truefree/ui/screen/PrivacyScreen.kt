/*
 * Builds the privacy-consent screen as three layers stacked in one full-size Box: a background
 * image, a top column with the language title and logo, and the agreement controls at the bottom.
 * The screen keeps no state of its own. It reads the background source from PrivacyScreenState and
 * hands every user action straight to the caller's lambdas.
 */
package com.prirolin.truefree.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.prirolin.truefree.R
import com.prirolin.truefree.ui.compostion.DefaultImage
import com.prirolin.truefree.ui.compostion.I18nTitle
import com.prirolin.truefree.ui.compostion.LogoView
import com.prirolin.truefree.ui.compostion.PrivacyBottomView
import com.prirolin.truefree.ui.stateEvent.PrivacyScreenState
import com.prirolin.truefree.ui.theme.TrueFreeTheme

@Composable
fun PrivacyScreen(
    modifier: Modifier = Modifier,
    state: PrivacyScreenState,
    onI18nChange: () -> Unit,
    onUserAgreementClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    onAgree: () -> Unit,
    onDisagree: () -> Unit,
) {
    // This Box always fills the screen. The caller's modifier goes to the column and the bottom
    // view, not to the Box itself.
    Box(modifier = Modifier.fillMaxSize()) {

        // Box draws its children in declaration order, so the background is declared first to sit
        // beneath everything else.
        BackgroundImage(bgUri = state.bgUri, bgResId = state.bgResId)

        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            I18nTitle(onI18nChange = onI18nChange)
            Spacer(modifier = Modifier.height(10.dp))
            LogoView()
        }

        // Declared last, so it draws on top of both the background and the column.
        PrivacyBottomView(
            modifier,
            onUserAgreementClicked = onUserAgreementClicked,
            onPrivacyPolicyClicked = onPrivacyPolicyClicked,
            onDisagree = onDisagree,
            onAgree = onAgree
        )
    }
}

@Composable
fun BackgroundImage(bgUri: String? = null, bgResId: Int = R.drawable.bg_privacy_3) {
    // The background is applied before navigationBarsPadding, so the gray fill reaches under the
    // navigation bar while the image stops above it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Gray.copy(alpha = 0.5f))
            .navigationBarsPadding()
    ) {
        // Falls back to the bundled drawable when no remote background is set
        if (bgUri == null) {
            // FillBounds stretches the image to the box without keeping its aspect ratio.
            Image(
                painter = painterResource(bgResId),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        } else {
            DefaultImage(
                modifier = Modifier.fillMaxSize(),
                url = bgUri,
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}

@Preview
@Composable
fun PrivacyPre() {
    TrueFreeTheme {
        // Previews the screen with a default state and callbacks that do nothing.
        PrivacyScreen(
            state = PrivacyScreenState(),
            onI18nChange = {},
            onUserAgreementClicked = {},
            onPrivacyPolicyClicked = {},
            onAgree = {},
            onDisagree = {},
        )
    }
}
