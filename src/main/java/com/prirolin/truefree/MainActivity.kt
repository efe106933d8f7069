/*
 * Shows the privacy consent screen, the full text of the user agreement or privacy policy, and a
 * language picker, all from one Compose tree built in onCreate. Two remembered flags choose what
 * is drawn: showContent swaps the consent screen for a document, and chooseLanguage lays the
 * language dialog over either one. The three view models come from the app-wide AppContainer, so
 * TrueFreeApplication.onCreate must already have run. Opening a document first loads its type into
 * PrivacyContentViewModel and then flips the flag; agreeing goes to PrivacyViewModel, and
 * disagreeing closes the activity.
 */
package com.prirolin.truefree

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirolin.truefree.ui.screen.PrivacyScreen
import com.prirolin.truefree.ui.stateEvent.PrivacyContentScreenState
import com.prirolin.truefree.ui.stateEvent.PrivacyScreenState
import com.prirolin.truefree.ui.stateEvent.WebContentType
import com.prirolin.truefree.ui.theme.TrueFreeTheme
import com.prirolin.truefree.ui.viewModel.LanguageViewModel
import com.prirolin.truefree.ui.viewModel.PrivacyContentViewModel
import com.prirolin.truefree.ui.viewModel.PrivacyViewModel

class MainActivity : ComponentActivity() {

    /**
     * Reading activity before any MainActivity has reached onCreate throws, since it is lateinit;
     * each new instance replaces the previous one.
     */
    companion object {
        // The running activity, for code that needs an activity context
        lateinit var activity: MainActivity
    }

    /**
     * The factory lambda is read only when the view model is first requested, and the view model
     * then outlives configuration changes of this activity.
     */
    private val privacyViewModel: PrivacyViewModel by viewModels { TrueFreeApplication.appContainer }
    private val languageViewModel: LanguageViewModel by viewModels { TrueFreeApplication.appContainer }
    private val privacyContentViewModel: PrivacyContentViewModel by viewModels { TrueFreeApplication.appContainer }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        // Runs on every onCreate, including recreation after rotation, even though the view model
        // itself survives.
        privacyViewModel.initData()
        setContent {
            TrueFreeTheme {
                // Until the flow emits, PrivacyScreenState.initial() is drawn.
                val state by privacyViewModel.state.collectAsState(PrivacyScreenState.initial())
                val content by privacyContentViewModel.state.collectAsState(PrivacyContentScreenState.initial())
                // Plain remember, not rememberSaveable: both flags return to false when the
                // activity is recreated, so the consent screen shows again.
                var showContent by remember { mutableStateOf(false) }
                var chooseLanguage by remember { mutableStateOf(false) }
                if (showContent) {
                    // BackHandler is composed only while a document shows, so Back returns to the
                    // consent screen here and otherwise gets the activity's default handling.
                    BackHandler { showContent = false }
                    PrivacyContent(content.enum)
                } else {
                    PrivacyScreen(
                        state = state,
                        onI18nChange = { chooseLanguage = true },
                        onUserAgreementClicked = {
                            privacyContentViewModel.initData(WebContentType.USER_AGREEMENT)
                            showContent = true
                        },
                        onPrivacyPolicyClicked = {
                            privacyContentViewModel.initData(WebContentType.PRIVACY_POLICY)
                            showContent = true
                        },
                        onAgree = { privacyViewModel.agreePrivacy() },
                        onDisagree = { finish() },
                    )
                }
                // Checked outside the if, so the dialog can open over either screen; a dismiss or
                // a choice both clear the flag.
                if (chooseLanguage) {
                    LanguageDialog(onDismiss = { chooseLanguage = false })
                }
            }
        }
    }

    @Composable
    private fun PrivacyContent(type: WebContentType) {
        // As an expression with no else branch, this when must cover every WebContentType value;
        // e.g. PRIVACY_POLICY gives the string_privacy_policy title and its content body.
        val (title, text) = when (type) {
            WebContentType.USER_AGREEMENT -> R.string.string_user_agreement to R.string.string_user_agreement_content
            WebContentType.PRIVACY_POLICY -> R.string.string_privacy_policy to R.string.string_privacy_policy_content
        }
        Surface(modifier = Modifier.fillMaxSize()) {
            // verticalScroll lets long text scroll inside the full-size surface.
            Column(modifier = Modifier.padding(20.dp).verticalScroll(rememberScrollState())) {
                Text(text = stringResource(title), style = MaterialTheme.typography.titleLarge)
                Text(text = stringResource(text), modifier = Modifier.padding(top = 16.dp))
            }
        }
    }

    @Composable
    private fun LanguageDialog(onDismiss: () -> Unit) {
        // Re-read on each recomposition of the dialog and compared with each row's index.
        val selected = languageViewModel.getCurrSelectIndex()
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {},
            title = { Text(text = stringResource(R.string.string_language)) },
            text = {
                Column {
                    // Entry 0 is treated as following the system language, and every later entry
                    // as a fixed locale.
                    languageViewModel.appLocales.forEachIndexed { index, locale ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .selectable(selected = index == selected) {
                                    // onDismiss runs first, so chooseLanguage is already false
                                    // when changeLanguage gets this activity; e.g. tapping the
                                    // third row passes appLocales[2] and false.
                                    onDismiss()
                                    languageViewModel.changeLanguage(locale, this@MainActivity, index == 0)
                                },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // onClick = null leaves clicks to the row's selectable, so the whole
                            // row is one tap target.
                            RadioButton(selected = index == selected, onClick = null)
                            // The first row asks for the system-follow label (isAutoSystem true,
                            // raw false); every other row asks with raw true.
                            Text(
                                text = stringResource(
                                    languageViewModel.getCustomDisplay(locale, raw = index != 0, isAutoSystem = index == 0)
                                )
                            )
                        }
                    }
                }
            },
        )
    }
}
