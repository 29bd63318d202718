// 替身：NeoForge 的 GameShuttingDownEvent（游戏关闭时，游戏事件总线）
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

public class GameShuttingDownEvent extends Event {
}
