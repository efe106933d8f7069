package com.prirolin.truefree

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnThePrivacyScreen() {
        rule.onNodeWithText("User Agreement and Privacy Policy").assertIsDisplayed()
        rule.onNodeWithText("Language").assertIsDisplayed()
        rule.onNodeWithContentDescription("TrueFree").assertIsDisplayed()
        rule.onNodeWithText("User Agreement").assertIsDisplayed()
        rule.onNodeWithText("Privacy Policy").assertIsDisplayed()
        rule.onNodeWithText("Agree").assertIsDisplayed()
        rule.onNodeWithText("Disagree").assertIsDisplayed()
    }
}
