// Stand-in for the device pass SDK's argument type: the members its argument classes implement.
package com.samsung.android.authfw.pass.common.args;

public interface Arguments {
    String toJson();

    void validate();

    interface Builder {
        Arguments build();
    }
}
