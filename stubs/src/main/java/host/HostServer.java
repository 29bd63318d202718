// 替身：Minecraft 的服务端与其网络层（只含联机对战用到的部分）。在回环地址上监听，像 NeoForge 那样加载模组，
// 维护玩家列表，以发送的玩家为上下文运行每个 C2S 处理器，把 PacketDistributor 发出的数据包送到指定玩家，
// 并把玩家列表推给各客户端（Tab 列表）。线路：普通 TCP，每帧 = 类型 id（UTF）+ 长度 + StreamCodec 字节
package host;

import com.mojang.authlib.GameProfile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class HostServer {
    /** 默认地址：本机，固定端口；-Dwg.server=主机:端口 或 --server 主机:端口 可改 */
    public static final String DEFAULT_ADDRESS = System.getProperty("wg.server", "127.0.0.1:25566");
    /** 宿主自有的帧：客户端加入（玩家名）、服务端推送玩家列表（人数 + 各玩家名） */
    static final String JOIN = "host:join", PLAYERS = "host:players";

    private final MinecraftServer server = new MinecraftServer();
    /** 服务端主线程：处理器的 enqueueWork 与玩家列表都在此 */
    private final ExecutorService mainThread = Executors.newSingleThreadExecutor();
    private final ServerSocket serverSocket;
    /** 各玩家连接的输出（只在主线程用） */
    private final Map<ServerPlayer, DataOutputStream> outs = new HashMap<>();

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        if (System.getProperty("org.slf4j.simpleLogger.logFile") == null)
            System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        String address = DEFAULT_ADDRESS;
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("--server")) address = args[i + 1];
        }
        HostExample.loadServerMods();
        HostServer hostServer = new HostServer(address);
        System.out.println("[服务端] 监听 " + hostServer.serverSocket.getLocalSocketAddress());
        hostServer.start().join();
    }

    /** 按 主机:端口 监听（端口 0 = 任取空闲端口） */
    public HostServer(String address) throws IOException {
        int colon = address.lastIndexOf(':');
        serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))));
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** 开始接受连接，每个连接一个读线程 */
    public Thread start() {
        return Thread.ofPlatform().daemon().name("server-accept").start(() -> {
            while (true) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread.ofPlatform().daemon().start(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private void serve(Socket socket) {
        ServerPlayer player = null;
        try (socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            // The first frame's id is read and not checked against JOIN, and the name is taken as
            // sent. The game instead logs players in through handshake and login packets.
            in.readUTF();//JOIN
            String name = new RegistryFriendlyByteBuf(readBytes(in)).readUtf();
            // A name already online is not refused, so two connections can share one profile and
            // UUID. The vanilla server disconnects the earlier connection.
            ServerPlayer joined = player = new ServerPlayer(server, profile(name));
            joined.connection = payload -> {
                System.out.println("[服务端] 发往 " + name + ": " + payload.type().id());
                writeFrame(out, payload.type().id().toString(), PayloadRegistrar.encode(payload));
            };
            mainThread.execute(() -> {
                server.getPlayerList().getPlayers().add(joined);
                outs.put(joined, out);
                System.out.println("[服务端] " + name + " 加入");
                sendPlayerList();
            });
            IPayloadContext context = new IPayloadContext() {
                @Override
                public CompletableFuture<Void> enqueueWork(Runnable task) {
                    // No tick loop runs here, so queued work executes as soon as the single thread
                    // is free. The game runs it during the server tick.
                    return CompletableFuture.runAsync(task, mainThread);
                }

                @Override
                public Player player() {
                    return joined;
                }
            };
            while (true) {
                String id = in.readUTF();
                byte[] bytes = readBytes(in);
                System.out.println("[服务端] 收到 " + name + ": " + id);
                PayloadRegistrar.receive(true, location(id), bytes, context);
            }
        } catch (IOException e) {
            //连接断开：玩家离开
        }
        ServerPlayer left = player;
        if (left != null) mainThread.execute(() -> {
            server.getPlayerList().getPlayers().remove(left);
            outs.remove(left);
            System.out.println("[服务端] " + left.getScoreboardName() + " 离开");
            sendPlayerList();
        });
    }

    /** 把玩家列表推给每个玩家（真身为玩家信息包） */
    private void sendPlayerList() {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        buf.writeVarInt(server.getPlayerList().getPlayers().size());
        for (ServerPlayer p : server.getPlayerList().getPlayers()) buf.writeUtf(p.getScoreboardName());
        for (DataOutputStream out : outs.values()) writeFrame(out, PLAYERS, buf.toByteArray());
    }

    // ---------- 线路（客户端共用） ----------

    static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    static ResourceLocation location(String id) {
        int colon = id.indexOf(':');
        return ResourceLocation.fromNamespaceAndPath(id.substring(0, colon), id.substring(colon + 1));
    }

    static void writeFrame(DataOutputStream out, String id, byte[] bytes) {
        try {
            out.writeUTF(id);
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }
}
