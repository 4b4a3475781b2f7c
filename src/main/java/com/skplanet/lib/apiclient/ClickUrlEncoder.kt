/*
 * Holds only the Gson instance it is given, with no methods.
 */
package com.skplanet.lib.apiclient

import com.google.gson.Gson

class ClickUrlEncoder(private val gson: Gson)
