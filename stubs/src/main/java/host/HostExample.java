// 宿主示例：替 Minecraft/NeoForge 做宿主的那一份事——像 NeoForge 那样加载模组、以指定玩家进入单人世界
// （或以 --server 主机:端口 加入 HostServer 的世界），再从标准输入逐行读命令（按键、鼠标、跑帧、查看本帧画面），一行一个回答
package host;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.gui.GuiGraphics.Kind;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.GameShuttingDownEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class HostExample {
    private static final String LAUNCH_KEY = "原神启动";
    private static final int FILLS_LISTED = 10, REPEATS_LISTED = 6;

    private final Minecraft mc = Minecraft.getInstance();
    private final List<IEventBus> modBuses = new ArrayList<>();
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private double mouseX = 320, mouseY = 180;
    private GuiGraphics lastFrame;
    private Screen lastFrameScreen;
    private int frameCount;
    /** 网络线程交给主线程的事（每帧开头执行） */
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, StandardCharsets.UTF_8));
        // 模组日志与回答同在标准输出，按先后读得清
        if (System.getProperty("org.slf4j.simpleLogger.logFile") == null)
            System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        String name = "Steve", server = null;
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("--name")) name = args[i + 1];
            if (args[i].equals("--server")) server = args[i + 1];
        }

        HostExample host = new HostExample();
        host.loadMods();
        RegisterKeyMappingsEvent keys = host.postModBuses(new RegisterKeyMappingsEvent());
        host.keyMappings.addAll(keys.keyMappings);
        host.postModBuses(new RegisterPayloadHandlersEvent());
        System.out.println("key mappings: " + host.keyMappings.stream().map(k -> k.getName() + "(" + k.getKeyCode() + ")").toList()
                + "; payloads registered: " + PayloadRegistrar.REGISTRATIONS.size());
        if (server == null) host.joinWorld(name);
        else host.joinServer(name, server);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                if (!host.command(line)) break;
            } catch (Throwable t) {
                System.out.println("error in `" + line + "`:");
                printThrowable(t);
            }
        }
        host.shutdown();
    }

    // ---------- 加载模组（同 NeoForge：类路径上含 META-INF/neoforge.mods.toml 的每一项） ----------

    private void loadMods() throws Exception {
        ClassLoader loader = HostExample.class.getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            List<String> classNames = new ArrayList<>();
            String modsToml;
            if (toml.getProtocol().equals("jar")) {
                JarURLConnection connection = (JarURLConnection) toml.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    modsToml = new String(jar.getInputStream(jar.getEntry("META-INF/neoforge.mods.toml")).readAllBytes(), StandardCharsets.UTF_8);
                    for (JarEntry entry : Collections.list(jar.entries())) classNames.add(entry.getName());
                }
            } else {
                Path file = Path.of(toml.toURI());
                Path root = file.getParent().getParent();
                modsToml = Files.readString(file);
                try (Stream<Path> files = Files.walk(root)) {
                    files.forEach(p -> classNames.add(root.relativize(p).toString().replace('\\', '/')));
                }
            }
            Set<String> modIds = new HashSet<>();
            // Mod ids come from a line regex, not a TOML parser, so only a modId = "..."
            // assignment at the start of a line counts. NeoForge parses the whole file.
            Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(modsToml);
            while (m.find()) modIds.add(m.group(1));
            loadEntry(toml, loader, modIds, classNames);
        }
        if (modBuses.isEmpty()) System.out.println("no mod found on the class path");
    }

    private void loadEntry(URL toml, ClassLoader loader, Set<String> modIds, List<String> entries) {
        List<Class<?>> modClasses = new ArrayList<>(), subscribers = new ArrayList<>();
        for (String entry : entries) {
            if (!entry.endsWith(".class") || entry.endsWith("module-info.class") || entry.endsWith("package-info.class")) continue;
            try {
                Class<?> c = Class.forName(entry.substring(0, entry.length() - 6).replace('/', '.'), false, loader);
                if (c.isAnnotationPresent(Mod.class)) modClasses.add(c);
                if (c.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(c);
            } catch (Throwable t) {
                System.out.println("skip " + entry + ": " + t);
            }
        }
        for (Class<?> modClass : modClasses) {
            String modId = modClass.getAnnotation(Mod.class).value();
            if (!modIds.contains(modId)) {
                System.out.println("mod " + modId + " (" + modClass.getName() + ") is not in " + toml + " " + modIds);
                continue;
            }
            IEventBus modBus = new EventBus();
            modBuses.add(modBus);
            try {
                // Only the first declared constructor is used, and every parameter must be
                // IEventBus. NeoForge can also inject the ModContainer and the Dist.
                Constructor<?> ctor = modClass.getDeclaredConstructors()[0];
                Object[] ctorArgs = new Object[ctor.getParameterCount()];
                for (int i = 0; i < ctorArgs.length; i++) {
                    if (ctor.getParameterTypes()[i] != IEventBus.class)
                        throw new IllegalStateException("unsupported constructor parameter " + ctor.getParameterTypes()[i].getName());
                    ctorArgs[i] = modBus;
                }
                ctor.setAccessible(true);
                ctor.newInstance(ctorArgs);
                System.out.println("loaded mod " + modId + " (" + modClass.getName() + ")");
            } catch (Throwable t) {
                System.out.println("mod " + modId + " failed to construct:");
                printThrowable(t);
            }
            for (Class<?> subscriber : subscribers) {
                EventBusSubscriber ebs = subscriber.getAnnotation(EventBusSubscriber.class);
                if (!ebs.modid().isEmpty() && !ebs.modid().equals(modId)) continue;
                subscribe(subscriber, ebs.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS);
                System.out.println("  subscriber " + subscriber.getSimpleName() + " on " + ebs.bus() + " bus");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> subscriber, IEventBus bus) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                throw new IllegalStateException("@SubscribeEvent method " + method + " must be static with one Event parameter");
            method.setAccessible(true);
            bus.addListener((Class<Event>) method.getParameterTypes()[0], (Consumer<Event>) event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    /** 服务端加载模组：只为取得数据包注册 */
    public static void loadServerMods() throws Exception {
        HostExample host = new HostExample();
        host.loadMods();
        host.postModBuses(new RegisterPayloadHandlersEvent());
    }

    private <T extends Event> T postModBuses(T event) {
        for (IEventBus bus : modBuses) {
            try {
                bus.post(event);
            } catch (Throwable t) {
                System.out.println(event.getClass().getSimpleName() + " failed:");
                printThrowable(t);
            }
        }
        return event;
    }

    private void joinWorld(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        // 单人世界：连接在，但还没有服务端收包
        ClientPacketListener connection = new ClientPacketListener(PayloadLink.DROP);
        // Latency is fixed at 0 here. The game fills it from the server's player info updates.
        connection.playerInfoMap.put(profile.getId(), new PlayerInfo(profile, 0));
        mc.player = new LocalPlayer(profile, connection);
        System.out.println("joined a single-player world as " + name + " (gui " + mc.getWindow().getGuiScaledWidth() + "x" + mc.getWindow().getGuiScaledHeight() + ")");
    }

    /** 加入 HostServer 的世界：收到的数据包与玩家列表排进主线程，每帧开头处理（同原版客户端） */
    private void joinServer(String name, String address) throws IOException {
        int colon = address.lastIndexOf(':');
        Socket socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        HostServer.writeFrame(out, HostServer.JOIN, new RegistryFriendlyByteBuf().writeUtf(name).toByteArray());
        ClientPacketListener connection = new ClientPacketListener(payload ->
                HostServer.writeFrame(out, payload.type().id().toString(), PayloadRegistrar.encode(payload)));
        mc.player = new LocalPlayer(HostServer.profile(name), connection);
        IPayloadContext context = new IPayloadContext() {
            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // The game's context schedules this work on the client thread and completes the
                // future later. Here it runs inline before returning.
                task.run();//已在主线程
                return CompletableFuture.completedFuture(null);
            }

            @Override
            public Player player() {
                return mc.player;
            }
        };
        Thread.ofPlatform().daemon().name("client-connection").start(() -> {
            try {
                while (true) {
                    String id = in.readUTF();
                    byte[] bytes = HostServer.readBytes(in);
                    tasks.add(() -> {
                        if (id.equals(HostServer.PLAYERS)) {
                            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(bytes);
                            connection.playerInfoMap.clear();
                            for (int i = buf.readVarInt(); i > 0; i--) {
                                GameProfile profile = HostServer.profile(buf.readUtf());
                                connection.playerInfoMap.put(profile.getId(), new PlayerInfo(profile, 0));
                            }
                            System.out.println("[网络] 玩家列表: " + connection.playerInfoMap.values().stream().map(p -> p.getProfile().getName()).toList());
                        } else {
                            System.out.println("[网络] 收到 " + id);
                            PayloadRegistrar.receive(false, HostServer.location(id), bytes, context);
                        }
                    });
                }
            } catch (IOException e) {
                tasks.add(() -> System.out.println("[网络] 与服务端断开"));
            }
        });
        System.out.println("joined the server " + address + " as " + name + " (gui " + mc.getWindow().getGuiScaledWidth() + "x" + mc.getWindow().getGuiScaledHeight() + ")");
    }

    private void shutdown() {
        try {
            NeoForge.EVENT_BUS.post(new GameShuttingDownEvent());
        } catch (Throwable t) {
            System.out.println("GameShuttingDownEvent failed:");
            printThrowable(t);
        }
        System.out.println("bye");
        System.exit(0);
    }

    // ---------- 命令 ----------

    /** 执行一行命令；返回 false 表示退出 */
    private boolean command(String line) {
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "quit", "exit" -> {
                return false;
            }
            case "key" -> key(a);
            case "move" -> {
                screenAt(a, 3);
                reply("move", null);
            }
            case "click", "press" -> {
                int button = a.length > 3 ? Integer.parseInt(a[3]) : 0;
                Screen s = screenAt(a, 3);
                if (s == null) return true;
                // Press and release go out back to back at the same point, with no frame between
                // them. The game sends the release only when the button is let go.
                boolean handled = s.mouseClicked(mouseX, mouseY, button);
                // 松开发给此刻的界面（点击可能已换了界面）
                if (a[0].equals("click") && mc.screen != null) mc.screen.mouseReleased(mouseX, mouseY, button);
                reply(a[0], handled);
            }
            case "drag" -> {
                double lastX = mouseX, lastY = mouseY;
                Screen s = screenAt(a, 3);
                if (s == null) return true;
                // The button is always 0 here, whichever button was pressed, and the deltas are
                // taken from the previous mouse position. The game passes the held button.
                reply("drag", s.mouseDragged(mouseX, mouseY, 0, mouseX - lastX, mouseY - lastY));
            }
            case "release" -> {
                Screen s = screenAt(a, 3);
                if (s != null) reply("release", s.mouseReleased(mouseX, mouseY, a.length > 3 ? Integer.parseInt(a[3]) : 0));
            }
            case "scroll" -> {
                Screen s = screenAt(a, 4);
                // The horizontal amount is always 0 here, so DY is only ever a vertical scroll.
                if (s != null) reply("scroll", s.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(a[3])));
            }
            case "frames" -> frames(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "screen" -> printScreen(a.length > 1 && a[1].equals("all"));
            case "find" -> find(line.substring(4).strip());
            default -> System.out.println("unknown command: " + line
                    + "  (key launch|esc|<code>, move X Y, click X Y [button], press X Y [button], drag X Y, release X Y [button], scroll X Y DY, frames N, screen [all], find TEXT, quit)");
        }
        return true;
    }

    private void key(String[] a) {
        String which = a.length > 1 ? a[1] : "";
        if (which.equals("launch")) {
            KeyMapping mapping = keyMappings.stream().filter(k -> k.getName().equals(LAUNCH_KEY)).findFirst().orElse(null);
            if (mapping == null) {
                System.out.println("no registered key mapping " + LAUNCH_KEY);
                return;
            }
            pressKey(mapping.getKeyCode());
            frames(1);
            return;
        }
        int keyCode = which.equals("esc") ? InputConstants.KEY_ESCAPE : Integer.parseInt(which);
        pressKey(keyCode);
    }

    /** 同原版 KeyboardHandler：有界面时交给界面，没有界面时算作按键映射的一次点击 */
    private void pressKey(int keyCode) {
        Screen s = mc.screen;
        if (s != null) {
            // Scan code and modifiers are always passed as 0, so a screen that checks Shift or
            // Ctrl never sees them.
            System.out.println("key " + keyCode + " -> " + s.keyPressed(keyCode, 0, 0) + "; screen " + screenName(mc.screen));
        } else {
            // Only the click is counted. The game's KeyboardHandler also marks the mapping as held
            // until the key is released.
            KeyMapping.click(keyCode);
            System.out.println("key " + keyCode + " pressed (no screen open)");
        }
    }

    /** 读坐标并记为鼠标位置；返回当前界面（没有则说明并返回 null） */
    private Screen screenAt(String[] a, int argc) {
        if (a.length < argc) throw new IllegalArgumentException("usage: " + a[0] + " X Y" + (argc > 3 ? " DY" : ""));
        mouseX = Double.parseDouble(a[1]);
        mouseY = Double.parseDouble(a[2]);
        if (mc.screen == null) System.out.println(a[0] + ": no screen open");
        else mc.screen.mouseMoved(mouseX, mouseY);//光标先移到该处，如真实游戏
        return mc.screen;
    }

    private void reply(String what, Boolean handled) {
        System.out.println(what + " " + fmt(mouseX) + "," + fmt(mouseY) + (handled == null ? "" : " -> " + handled) + "; screen " + screenName(mc.screen));
    }

    private void frames(int n) {
        int failed = 0;
        String lastError = null;
        for (int i = 0; i < n; i++) {
            try {
                frame();
            } catch (Throwable t) {
                failed++;
                if (!t.toString().equals(lastError)) {
                    System.out.println("frame " + frameCount + " threw:");
                    printThrowable(t);
                    lastError = t.toString();
                }
            }
        }
        System.out.println(n + " frame(s)" + (failed > 0 ? ", " + failed + " threw" : "") + "; frame " + frameCount + "; screen " + screenName(mc.screen));
    }

    /** 一帧：一刻（界面 tick 与 ClientTickEvent），再把当前界面画进新的 GuiGraphics */
    private void frame() {
        frameCount++;
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        // Each frame runs exactly one client tick. The game ticks 20 times a second whatever the
        // frame rate, so anything that counts ticks here counts frames.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (mc.screen != null) mc.screen.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        Screen s = mc.screen;
        if (s == null) {
            lastFrame = null;
            lastFrameScreen = null;
            return;
        }
        lastFrame = new GuiGraphics(mc);
        lastFrameScreen = s;
        // The partial tick is always 1.0 here. In the game it is the fraction of the way to the
        // next tick.
        s.render(lastFrame, (int) mouseX, (int) mouseY, 1.0f);
    }

    private void printScreen(boolean all) {
        System.out.println("screen " + screenName(mc.screen) + " (frame " + frameCount + ", mouse " + fmt(mouseX) + "," + fmt(mouseY) + ")");
        if (lastFrame == null) {
            System.out.println("  (no frame drawn)");
            return;
        }
        if (lastFrameScreen != mc.screen) System.out.println("  (last frame was drawn by " + screenName(lastFrameScreen) + ")");
        // 全透明的填充不算
        long fills = lastFrame.drawn.stream().filter(d -> d.kind() == Kind.FILL && d.argb() >>> 24 != 0).count();
        boolean listFills = all || fills <= FILLS_LISTED;
        // 同一贴图画了很多次（如棋盘格）时只报一行
        Map<String, Long> texCounts = lastFrame.drawn.stream().filter(d -> d.kind() == Kind.TEXTURE)
                .collect(Collectors.groupingBy(Drawn::content, Collectors.counting()));
        Set<String> summarised = new HashSet<>();
        for (Drawn d : lastFrame.drawn) {
            switch (d.kind()) {
                case TEXT -> System.out.println("  text \"" + strip(d.content()) + "\" at " + d.x() + "," + d.y() + (d.argb() == -1 ? "" : " " + argb(d.argb())));
                case TEXTURE -> {
                    long count = texCounts.get(d.content());
                    if (!all && count > REPEATS_LISTED) {
                        if (summarised.add(d.content()))
                            System.out.println("  tex " + d.content() + " x" + count + ", first at " + d.x() + "," + d.y() + " " + d.w() + "x" + d.h() + " (`screen all` lists them)");
                    } else {
                        System.out.println("  tex " + d.content() + " " + d.x() + "," + d.y() + " " + d.w() + "x" + d.h() + (d.argb() == -1 ? "" : " tint " + argb(d.argb())));
                    }
                }
                case FILL -> {
                    if (listFills && d.argb() >>> 24 != 0) System.out.println("  fill " + d.x() + "," + d.y() + " " + d.w() + "x" + d.h() + " " + argb(d.argb()));
                }
            }
        }
        if (!listFills) System.out.println("  fills: " + fills + " (`screen all` lists them)");
    }

    private void find(String text) {
        if (lastFrame == null) {
            System.out.println("find: no frame drawn");
            return;
        }
        int found = 0;
        for (Drawn d : lastFrame.drawn) {
            if (d.kind() == Kind.TEXT && strip(d.content()).contains(text)) {
                System.out.println("\"" + strip(d.content()) + "\" at " + (d.x() + d.w() / 2) + "," + (d.y() + d.h() / 2));
                found++;
            }
        }
        if (found == 0) System.out.println("not found: " + text);
    }

    // ---------- 小工具 ----------

    private static String screenName(Screen s) {
        return s == null ? "none" : s.getClass().getSimpleName();
    }

    /** 去掉 § 颜色码 */
    private static String strip(String s) {
        return s.replaceAll("§.", "");
    }

    private static String argb(int c) {
        return String.format("#%08X", c);
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** 打印异常及其成因，每层至多 12 帧 */
    private static void printThrowable(Throwable t) {
        if (t instanceof InvocationTargetException && t.getCause() != null) t = t.getCause();
        for (String prefix = "  "; t != null; t = t.getCause(), prefix = "  caused by: ") {
            System.out.println(prefix + t);
            StackTraceElement[] trace = t.getStackTrace();
            for (int i = 0; i < Math.min(12, trace.length); i++) System.out.println("      at " + trace[i]);
            if (trace.length > 12) System.out.println("      ... " + (trace.length - 12) + " more");
            if (t.getCause() == t) break;
        }
    }
}
