/*
 * A single activity reads the API URL, play number and user agent from its launching intent, calls
 * flushSink on the shared LogRouter, and hosts the Compose navigation graph with those values. The
 * companion start installs the given log sink on the same LogRouter before launching. This means
 * setSink runs before the flushSink in onCreate when the activity is opened through start. A
 * missing or empty API URL shows a dialog instead, and confirming it finishes the activity.
 */
package com.renvadex.mediatool.presentation

import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeContent
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.renvadex.mediatool.presentation.composables.CommonDialog
import com.renvadex.mediatool.presentation.navigation.ScreenNavHost
import com.renvadex.mediatool.presentation.theme.MediaToolTheme
import com.renvadex.mediatool.util.LogRouter
import com.renvadex.mediatool.util.LogSink

/**
 * 미디어툴 Activity 클래스
 *
 * 미디어툴의 입장점이 되는 Activity 당 하나의 Composable 화면 구조로 되어있음(Single Activity)
 */
class MediaToolActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val apiUrl = intent.getStringExtra("apiUrl")
        // 비어있거나 "0"인 play No.는 빈 값으로 처리
        val playNo = intent.getStringExtra("playNo")?.takeIf { it.isNotEmpty() && it != "0" } ?: ""
        // Falls back to the WebView default user agent, then to an empty string when neither is
        // available.
        val userAgent = intent.getStringExtra("USERAGENT") ?: WebSettings.getDefaultUserAgent(this) ?: ""

        LogRouter.instance.flushSink()

        enableEdgeToEdge()

        setContent {
            val navController = rememberNavController()

            // The check runs inside setContent, so the nav controller is still remembered, but the
            // navigation graph is never composed for a bad launch.
            if (apiUrl.isNullOrEmpty()) {
                // 잘못된 접근 시, Alert 출력
                CommonDialog("", "잘못된 접근입니다.", onConfirm = { finish() })
                return@setContent
            }

            MediaToolTheme {
                Surface(
                    modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeContent),
                    color = MaterialTheme.colorScheme.background
                ) {
                    ScreenNavHost(
                        navController = navController,
                        apiUrl = apiUrl,
                        playNo = playNo,
                        userAgent = userAgent
                    )
                }
            }
        }
    }

    companion object {
        /**
         * 미디어툴 Activity 실행
         *
         * 전달받은 Intent와 LogSink를 기반으로 실행함. 주요 필요인자로는 API url, play No. 등이 있음
         */
        fun start(activity: ComponentActivity, intent: Intent, sink: LogSink) {
            // The sink is set before startActivity, so it is already installed when the new
            // activity's onCreate runs.
            LogRouter.instance.setSink(sink)
            activity.startActivity(intent)
        }
    }

}
