/*
 * Abstract class with no members, usable only as a supertype.
 */
package com.skplanet.lib.unit.domain.model.settings

abstract class Settings
