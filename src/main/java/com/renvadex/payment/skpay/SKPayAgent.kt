/*
 * Relays a payment request to AgentActivity through a bare, titleless activity and hands the
 * returned code, message and request type to the shared agent. SKPayOp copies the token, request
 * type, server type and app id from its own intent into the agent intent, then waits for the
 * result under request code 1000. getOrCreate keeps one agent, built from the first context passed
 * in.
 */
package com.renvadex.payment.skpay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.LinearLayout
import com.renvadex.payment.skpay.ui.AgentActivity

class SKPayAgent(internal val context: Context) {

    companion object {
        private var instance: SKPayAgent? = null

        fun getOrCreate(context: Context): SKPayAgent {
            if (instance == null)
                instance = SKPayAgent(context)

            return instance!!
        }
    }

    /**
     * SKPAY 결제 모듈 서버 구분값
     */
    enum class ServerType {
        DEVELOPMENT, PRODUCTION_READY, PRODUCTION
    }

    private fun onResult(reqType: Int, code: Int, message: String) {}

    class SKPayOp : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val frame = LinearLayout(this)

            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(frame)
            // After recreation the agent activity is not launched again; its result still comes
            // back through onActivityResult.
            if (savedInstanceState != null) return

            val intent = intent
            val token = intent.getStringExtra("token")
            val reqType = intent.getIntExtra("req_type", -1)
            // The cast throws if SERVER_TYPE is missing or holds another type.
            val serverType = intent.getSerializableExtra("SERVER_TYPE") as ServerType
            val appId = intent.getStringExtra("SPASS_APP_ID")

            val agentIntent = Intent(this, AgentActivity::class.java)
            agentIntent.action = Intent.ACTION_VIEW
            agentIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

            agentIntent.putExtra("req_type", reqType)
            agentIntent.putExtra("token", token)
            agentIntent.putExtra("SERVER_TYPE", serverType)
            agentIntent.putExtra("SPASS_APP_ID", appId)

            startActivityForResult(agentIntent, 1000)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            when (requestCode) {
                1000 -> {
                    if (data != null) {
                        // Missing extras fall back to -100 and a missing message to an empty
                        // string; without result data nothing is forwarded, but the relay still
                        // finishes.
                        val resultCode = data.getIntExtra("code", -100)
                        val resultMsg = data.getStringExtra("msg")
                        val reqType = data.getIntExtra("req_type", -100)
                        SKPayAgent.getOrCreate(this).onResult(reqType, resultCode, resultMsg ?: "")
                    }
                    finish()
                }
            }
        }
    }
}
