package com.skt.tid.view

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

/**
 * 화면 끝까지 그리는 Activity. 하위 클래스는 setupContent 에서 화면을 구성한다.
 */
abstract class EdgeToEdgeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setupContent()
    }

    open fun setupContent() {
    }
}
