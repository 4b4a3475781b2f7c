/*
 * An empty abstract base class; it declares no members, so subclasses inherit only Object's
 * behavior.
 */
package com.renvadex.subfragment.live11.ui.view;

public abstract class Live11BaseView {

}
