package com.braze.enums;

import kotlin.NoWhenBranchMatchedException;

/** R8 outline of the app's code: the throw of an exhaustive Kotlin {@code when} that matched no branch. */
public final class k {
    public static void a() {
        throw new NoWhenBranchMatchedException();
    }
}
