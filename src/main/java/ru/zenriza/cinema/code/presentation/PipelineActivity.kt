/*
 * Routes the "phone" screen key to a PhoneFragment built from intent extras, and sets a result
 * code on back press.
 */
package ru.zenriza.cinema.code.presentation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import ru.zenriza.cinema.core.navigation.NavigationActivity

class PipelineActivity : NavigationActivity() {
    override fun createFragment(screen: String?, intent: Intent) = when (screen) {

        "phone" -> {
            // Missing extras fall back to defaults, so the fragment's null check on its models
            // does not fire for intents from here.
            val viewModel = intent.getParcelableExtra<MarkerParcelable>("view_model") ?: MarkerParcelable()
            val presenterModel = intent.getParcelableExtra<EnumParcelable>("presenter_model") ?: EnumParcelable(null)
            val skipableScreen = intent.getBooleanExtra("skipable_screen", false)
            PhoneFragment.newInstance(viewModel, presenterModel, skipableScreen)
        }
        else -> throw IllegalStateException()
    }

    override fun onBackPressed() {
        setResult(1003)
        super.onBackPressed()
    }

    companion object {
        /**
         * Targets the component by class name. Its extras use the keys read in createFragment,
         * with SELECTED_SCREEN set to the only key it accepts.
         */
        fun createIntent(
            context: Context,
            presenterModel: EnumParcelable,
            viewModel: MarkerParcelable,
            skipableScreen: Boolean
        ) = Intent().apply {
            component = ComponentName(context, "ru.zenriza.cinema.Auth")
            putExtra("presenter_model", presenterModel)
            putExtra("view_model", viewModel)
            putExtra("SELECTED_SCREEN", "phone")
            putExtra("skipable_screen", skipableScreen)
        }
    }
}
