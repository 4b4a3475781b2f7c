/*
 * Builds a two-screen Compose navigation graph with transitions turned off. The register screen is
 * the start destination and gets three use cases made from the user agent and API URL. It opens
 * the video player with a URI carried in the route, or finishes the hosting activity with an OK
 * result. The player pops back to the register screen when it is done.
 */
package com.renvadex.mediatool.presentation.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.renvadex.mediatool.presentation.screen.player.VideoPlayerScreen
import com.renvadex.mediatool.presentation.screen.register.RegisterScreen
import com.renvadex.mediatool.provider.UseCaseProvider

@Composable
internal fun ScreenNavHost(
    navController: NavHostController,
    apiUrl: String,
    serviceKey: String?,
    userAgent: String
) {
    val context = LocalContext.current
    // When the composition's context is not itself an Activity, activity is null and onFinished
    // does nothing.
    val activity = if (context is Activity) context else null

    NavHost(
        navController = navController,
        startDestination = Routes.Register.route,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None }
    ) {
        composable(Routes.Register.route) {
            val playVideoUseCase = UseCaseProvider.createPlayUseCase(userAgent, apiUrl)
            val fetchVideosUseCase = UseCaseProvider.createSearchUseCase(userAgent)
            val playSearchVideoUseCase = UseCaseProvider.createPlaySearchUseCase(userAgent)

            RegisterScreen(
                playVideoUseCase,
                fetchVideosUseCase,
                playSearchVideoUseCase,
                serviceKey,
                onRegistered = { 
                    if (it != Uri.EMPTY) navController.navigate(Routes.Video.route + "/${Uri.encode(it.toString())}")
                }, 
                onFinished = {
                    activity?.let {
                        // The caller receives RESULT_OK with an empty Intent, so no extras come
                        // back.
                        it.setResult(Activity.RESULT_OK, Intent())
                        it.finish()
                    }
                })
        }

        composable(
            route = Routes.Video.route + "/{videoUri}",
            arguments = listOf(navArgument("videoUri") { type = NavType.StringType })) {
            // If the videoUri argument is missing, this destination shows nothing.
            it.arguments?.getString("videoUri")?.let { videoUri ->
                VideoPlayerScreen(Uri.parse(videoUri) ?: Uri.EMPTY, byUser = false) { navController.popBackStack() }
            }
        }
    }
}
