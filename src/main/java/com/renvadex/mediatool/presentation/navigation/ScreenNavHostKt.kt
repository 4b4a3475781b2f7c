/*
 * Builds a two-destination navigation graph that starts on the register screen. When a file is
 * chosen there, its URI is percent-encoded into the preview-player route, and the player reads it
 * back from the back stack argument and pops back when closed. Cancelling registration sets an OK
 * result with an empty Intent and finishes the host Activity. The play and search use cases come
 * from PlayServiceProvider, and every destination switch happens without animation.
 */
package com.renvadex.mediatool.presentation.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.renvadex.mediatool.presentation.screen.player.VideoPlayerScreen
import com.renvadex.mediatool.presentation.screen.register.RegisterScreen
import com.renvadex.mediatool.provider.PlayServiceProvider

/**
 * Defines the navigation host for the register and preview player screens.
 *
 * Passes the selected video URI from the register screen to the preview player.
 *
 * @param navController The navigation controller managing navigation actions.
 * @param apiUrl The path prefix passed to the play use case.
 * @param playNo The play No. passed to the register screen (empty for a new registration).
 * @param userAgent The user agent of the API clients.
 */
@Composable
fun ScreenNavHost(
    navController: NavHostController,
    apiUrl: String,
    playNo: String,
    userAgent: String,
) {
    val context = LocalContext.current
    // This is null when the composition's context is not an Activity, in which case cancelling on
    // the register screen does nothing.
    val activity = context as? Activity

    NavHost(
        navController = navController,
        startDestination = Screen.REGISTER.route,
        enterTransition = { enterTransition() },
        exitTransition = { exitTransition() },
    ) {
        // The NavHost lambda's NavGraphBuilder receiver is passed explicitly, so the graph can be
        // declared outside the composable.
        buildNavGraph(
            apiUrl = apiUrl,
            playNo = playNo,
            userAgent = userAgent,
            navController = navController,
            activity = activity,
            builder = this,
        )
    }
}

private fun buildNavGraph(
    apiUrl: String,
    playNo: String,
    userAgent: String,
    navController: NavHostController,
    activity: Activity?,
    builder: NavGraphBuilder,
) {
    builder.composable(route = Screen.REGISTER.route) {
        registerContent(
            apiUrl = apiUrl,
            playNo = playNo,
            userAgent = userAgent,
            navController = navController,
            activity = activity,
        )
    }
    // The "{videoUri}" placeholder must match the argument name that videoPlayerContent reads.
    builder.composable(
        route = Screen.PREVIEW_PLAYER.route + "/{videoUri}",
        arguments = listOf(
            navArgument("videoUri") { type = NavType.StringType },
        ),
    ) { backStackEntry ->
        videoPlayerContent(navController, backStackEntry)
    }
}

@Composable
private fun AnimatedContentScope.registerContent(
    apiUrl: String,
    playNo: String,
    userAgent: String,
    navController: NavHostController,
    activity: Activity?,
) {
    // Only the play use case receives the API path prefix. The search use cases take just the user agent.
    val playServiceProvider = PlayServiceProvider
    // No remember wraps these provider calls, so they run again on every recomposition of this
    // destination.
    val playUseCase = playServiceProvider.providePlayUseCase(userAgent, apiUrl)
    val searchUseCase = playServiceProvider.provideSearchUseCase(userAgent)
    val playSearchUseCase = playServiceProvider.providePlaySearchUseCase(userAgent)

    RegisterScreen(
        requestUseCase = searchUseCase,
        mediaUseCase = playUseCase,
        requestFlowUseCase = playSearchUseCase,
        targetId = playNo,
        onFileSelected = { videoUri ->
            navigateToVideoPlayer(navController, videoUri)
        },
        onCancel = {
            activity?.finishWithResult()
        },
    )
}

@Composable
private fun AnimatedContentScope.videoPlayerContent(
    navController: NavHostController,
    entry: NavBackStackEntry,
) {
    // If the argument is absent, the destination composes nothing.
    entry.arguments?.getString("videoUri")?.let { encodedUri ->
        val videoUri = Uri.parse(encodedUri) ?: Uri.EMPTY
        VideoPlayerScreen(
            uri = videoUri,
            fitVideoSize = false,
            onClose = { navController.navigateBack() },
        )
    }
}

private fun navigateToVideoPlayer(
    navController: NavHostController,
    videoUri: Uri,
) {
    // An empty URI leaves the register screen in place, with no navigation.
    if (videoUri != Uri.EMPTY) {
        val encodedUri = Uri.encode(videoUri.toString())
        navController.navigate("${Screen.PREVIEW_PLAYER.route}/$encodedUri")
    }
}

/**
 * The Boolean from popBackStack is dropped by the onClose caller.
 */
private fun NavHostController.navigateBack(): Boolean = popBackStack()

private fun Activity.finishWithResult() {
    // The result is set before finish() so that it is delivered to the launching component.
    setResult(Activity.RESULT_OK, Intent())
    finish()
}

/**
 * Returning None here, and from exitTransition below, makes every destination change instant.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition = EnterTransition.None

private fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition = ExitTransition.None
