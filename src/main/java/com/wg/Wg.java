/*
 * Registers the G key mapping on the mod event bus, then uses the game event bus for two jobs:
 * polling that key after every client tick, and releasing audio when the game shuts down. A press
 * opens an OpenScreen only while a player exists and no other screen is showing.
 */
package com.wg;

import com.mojang.blaze3d.platform.InputConstants;
import com.wg.gichess.audio.AudioManager;
import com.wg.gichess.screen.OpenScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.GameShuttingDownEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 原神棋 模组主类
 */
@Mod("wg")
public class Wg {
    public static final Logger LOGGER = LoggerFactory.getLogger("wg");
    //原神启动 按键
    public static final KeyMapping LAUNCH_KEY = new KeyMapping("原神启动", InputConstants.KEY_G, "原神棋");

    public Wg(IEventBus modEventBus) {
        //注册按键
        modEventBus.addListener(RegisterKeyMappingsEvent.class, event -> event.register(LAUNCH_KEY));
        //每刻检查按键
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, this::onClientTick);
        //关闭游戏时释放音频
        NeoForge.EVENT_BUS.addListener(GameShuttingDownEvent.class, event -> AudioManager.cleanup());
    }

    private void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // The loop drains every press queued during the tick. Once the first press opens a screen,
        // mc.screen is no longer null, so any further presses in the same tick are consumed and
        // ignored.
        while (LAUNCH_KEY.consumeClick()) {
            //在世界中且没有打开界面时，原神启动
            if (mc.screen == null && mc.player != null) mc.setScreen(new OpenScreen(true));
        }
    }
}
