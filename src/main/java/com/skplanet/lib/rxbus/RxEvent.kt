/*
 * Abstract class with no members, usable only as a supertype.
 */
package com.skplanet.lib.rxbus

abstract class RxEvent
