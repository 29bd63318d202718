// 替身：Mojang blaze3d 的 InputConstants（只含本模组调用的常量）
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_G = 71;
    public static final int KEY_ESCAPE = 256;
}
