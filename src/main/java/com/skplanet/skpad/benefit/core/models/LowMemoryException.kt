/*
 * An IOException subtype that carries only a message and signals a low-memory condition.
 */
package com.skplanet.skpad.benefit.core.models

import java.io.IOException

class LowMemoryException(message: String) : IOException(message)
