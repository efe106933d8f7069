/*
 * Lays out the privacy screen's header row; the row only forwards the language button's click
 * through onI18nChange, so the caller decides what it does.
 */
package com.prirolin.truefree.ui.compostion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirolin.truefree.R

/**
 * The privacy screen's title with the language button beside it.
 */
@Composable
fun I18nTitle(onI18nChange: () -> Unit) {
    // The 20 dp side padding keeps title and button off the screen edges; CenterVertically keeps
    // the button level with a title that wraps onto several lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width left after the button is measured, so a long
        // translated title wraps instead of pushing the button off the row.
        Text(
            text = stringResource(R.string.string_privacy_title),
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.weight(1f),
        )
        TextButton(onClick = onI18nChange) {
            Text(text = stringResource(R.string.string_language))
        }
    }
}
