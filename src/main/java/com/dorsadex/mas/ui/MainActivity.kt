/*
 * Hosts the Compose UI in a secure, edge-to-edge window and hands every incoming intent to
 * MainViewModel. The view model's state decides what is drawn: ErrorHandler appears only while
 * errorShowing is true, and the generic error dialog is always composed. The injected Navigator is
 * passed to ErrorHandler.
 */
package com.dorsadex.mas.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import h7.AppTheme
import javax.inject.Inject
import U6.ErrorDialog
import w5.MainViewModel
import y5.ErrorHandler
import y5.Navigator

class MainActivity : BaseActivity() {

    private val viewModel: MainViewModel by viewModels()

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {

        // Keep the splash screen visible while the view model reports it should stay.
        installSplashScreen().setKeepOnScreenCondition { viewModel.isErrorShowing }

        // The splash screen is installed before super.onCreate, the order the splash screen
        // library expects.
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        // FLAG_SECURE keeps the window content out of screenshots and screen recordings.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        setContent {
            AppTheme {
                // Reading the value during composition means a change in errorShowing recomposes
                // this block, adding or removing ErrorHandler.
                if (viewModel.errorShowing.value) {
                    ErrorHandler(
                        rememberNavController(),
                        navigator,
                    )
                }

                // global error
                ErrorDialog(
                    genericError = viewModel.genericError,
                    onGenericErrorOkButtonClicked = viewModel::onGenericErrorOkButtonClicked,
                )
            }
        }
        // Handles the launching intent once the content is set; intents sent to the running
        // activity arrive through onNewIntent instead.
        viewModel.handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.handleNewIntent(intent)
    }
}
