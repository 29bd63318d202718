/*
 * Holds a colour as four floats meant to lie in 0..1 and packs them into one int: alpha in the top
 * byte, then red, green and blue. For example, (1, 0.5, 0) packs to alpha 255, red 255, green 128
 * and blue 0, because 0.5 * 255 = 127.5 rounds to 128.
 */
package com.wg.gichess;

/**
 * 颜色（0~1 的浮点 r,g,b,a），转为 0xAARRGGBB
 */
public class ColorRGBA {
    public float r, g, b, a;

    public ColorRGBA(float r, float g, float b) {
        this(r, g, b, 1);
    }

    public ColorRGBA(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public int toARGB() {
        return pack(a, r, g, b);
    }

    /**
     * 用给定透明度（乘以自身 a）转换；文字的 alpha 低于 4/255 会被当成不透明，所以至少取 4/255
     */
    public int toARGB(float alpha) {
        return pack(Math.max(4 / 255f, alpha * a), r, g, b);
    }

    public static ColorRGBA clone(ColorRGBA c) {
        return new ColorRGBA(c.r, c.g, c.b, c.a);
    }

    private static int pack(float a, float r, float g, float b) {
        return to255(a) << 24 | to255(r) << 16 | to255(g) << 8 | to255(b);
    }

    private static int to255(float v) {
        // Clamping before scaling keeps out-of-range channels at 0 or 255. Without it, a value
        // such as 1.5 would overflow its byte into the neighbouring channel.
        return Math.round(Math.max(0, Math.min(1, v)) * 255);
    }
}
