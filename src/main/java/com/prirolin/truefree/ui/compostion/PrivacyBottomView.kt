/*
 * Draws the consent panel pinned to the bottom of whatever space its parent gives; each button
 * only forwards its click to a caller-supplied lambda, so the screen decides what reading,
 * agreeing or declining does.
 */
package com.prirolin.truefree.ui.compostion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirolin.truefree.R

/**
 * The consent panel at the foot of the privacy screen: the two texts to read, then disagree and
 * agree.
 */
@Composable
fun PrivacyBottomView(
    modifier: Modifier = Modifier,
    onUserAgreementClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    onDisagree: () -> Unit,
    onAgree: () -> Unit,
) {
    // The outer Box fills its parent and aligns to BottomCenter, which is what pins the panel low;
    // the caller's modifier goes on the inner Column, not on this Box.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        // Padding comes after fillMaxWidth, so the content is inset 20 dp on every side within the
        // full width.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.string_privacy_tips))
            Row(horizontalArrangement = Arrangement.Center) {
                TextButton(onClick = onUserAgreementClicked) {
                    Text(text = stringResource(R.string.string_user_agreement))
                }
                TextButton(onClick = onPrivacyPolicyClicked) {
                    Text(text = stringResource(R.string.string_privacy_policy))
                }
            }
            // Equal weights give each button half of the row's width minus the 16 dp gap, so
            // disagree and agree stay the same width whatever their text.
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                OutlinedButton(onClick = onDisagree, modifier = Modifier.weight(1f)) {
                    Text(text = stringResource(R.string.string_disagree))
                }
                Button(onClick = onAgree, modifier = Modifier.weight(1f)) {
                    Text(text = stringResource(R.string.string_agree))
                }
            }
        }
    }
}
