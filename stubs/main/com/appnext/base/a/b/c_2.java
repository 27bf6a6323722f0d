package com.appnext.base.a.b;

/**
 * Stand-in for the Appnext ad SDK's operation config: a key, a type (bf) and a mode (bh).
 */
public class c_2 {
    public String key;
    public String type;
    public String mode;

    public String getKey() {
        return key;
    }

    public String bf() {
        return type;
    }

    public String bh() {
        return mode;
    }
}
