// 替身：NeoForge 事件总线的 Event 基类
package net.neoforged.bus.api;

public abstract class Event {
}
