/*
 * Empty abstract type in the settings package, with no members.
 */
package com.renvadex.setting;

public abstract class SettingBase {
}
