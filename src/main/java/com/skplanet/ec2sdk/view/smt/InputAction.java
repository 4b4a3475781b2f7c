/*
 * Declares two accessors that return AttributeSource values for an input and an action; either one
 * may throw.
 */
package com.skplanet.ec2sdk.view.smt;

import androidx.annotation.Keep;

import ti.AttributeSource;

public interface InputAction {

    @Keep
    public AttributeSource getInput() throws Exception;

    @Keep
    public AttributeSource getAction() throws Exception;
}
