/*
 * Tests online play in two ways. The first runs a host server in this process and two client
 * processes, drives each with line commands on stdin and reads the replies on stdout. It goes from
 * the invitation, through acceptance, to one placed piece, and then compares the board as both
 * sides draw it. The second calls the three C2S payload handlers directly against a server whose
 * players record every outgoing payload as a text line, which shows exactly what gets forwarded to
 * whom. Client, join and from are the helpers these two paths rely on.
 */
package com.wg.gichess.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.wg.gichess.material.map.PositionType;
import com.wg.gichess.network.payload.InvitePayload;
import com.wg.gichess.network.payload.InviteReplayPayload;
import com.wg.gichess.network.payload.OnlineBattlePayload;

import host.HostExample;
import host.HostServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.junit.jupiter.api.Test;

/**
 * 联机对战：从邀请到第一个行动。服务端在本进程；Minecraft 与 User 都是单例，一个进程只能有一个客户端，
 * 所以 Alice 与 Bob 各是一个宿主示例进程，经替身连接收发，数据包都由真实的处理器处理
 */
class OnlineMatchTest {
    // 棋盘 13*27 居中于 640 宽，顶边 y=36：格 (1,4) 的中心
    private static final int CELL_X = 144 + 27 + 13, CELL_Y = 36 + 27 * 4 + 13;

    @Test
    void inviteToFirstAction() throws Exception {
        HostExample.loadServerMods();
        // The address ends in port 0, so the clients read the real port from server.port() rather
        // than using a fixed number.
        HostServer server = new HostServer("127.0.0.1:0");
        server.start();
        // Try-with-resources closes both clients even when an assertion fails; Bob's process is
        // destroyed first because resources close in reverse order.
        try (Client alice = new Client("Alice", server.port()); Client bob = new Client("Bob", server.port())) {
            alice.until("frames 1", "Bob");//Tab 列表里有 Bob
            // 25 frames after the launch key matches the time BattleLobbyScreenTest allows for
            // reaching the lobby.
            alice.run("key launch", "frames 25");
            bob.run("key launch", "frames 25");

            // Alice：联机对战 → 邀请 → Bob
            alice.clickText("联机对战");
            alice.run("frames 1");
            alice.clickText("邀请");
            alice.run("frames 20");
            alice.clickText("Bob");

            // Bob 在大厅空闲，同意；Alice 收到回复后开局并发出对局设置
            assertTrue(bob.until("frames 1\nfind 您同意了", "\"您同意了 Alice 的邀请\"").contains("screen OnlinePS"));
            assertTrue(alice.until("frames 1\nfind 接受了", "\"Bob 接受了邀请\"").contains("screen OnlinePS"));
            // Bob waits for the game settings packet before either side advances, so both clients
            // start from the same settings.
            bob.until("frames 1", "收到 wg:gichess/game_settings_s2c");
            bob.run("frames 20");
            alice.run("frames 20");

            // 不是 Bob 的回合：他的点击不被棋盘接受
            assertTrue(bob.run("move " + (CELL_X + 27 * 10) + " " + CELL_Y, "click " + (CELL_X + 27 * 10) + " " + CELL_Y).contains("-> false"));

            // 第一个行动：Alice（红方）选胡桃出战，放在 (1,4)
            alice.clickText("胡桃");
            // (184,157) is the centre of cell (1,4): 144 + 27 + 13 and 36 + 108 + 13. The piece
            // texture is expected at 174,147, which is 10 px up and to the left of that centre.
            alice.run("move " + CELL_X + " " + CELL_Y, "click " + CELL_X + " " + CELL_Y, "frames 30");
            bob.until("frames 1", "收到 wg:gichess/put_go_war_role_s2c");
            bob.run("frames 30");

            String aliceBoard = alice.board(), bobBoard = bob.board();
            // The board strings are compared whole, so any difference in pieces, status line or
            // side panels between the two clients fails here.
            assertEquals(aliceBoard, bobBoard);
            assertTrue(aliceBoard.contains("rolechess/hutao.png 174,147"), aliceBoard);
            assertTrue(aliceBoard.contains("出战 1/4") && aliceBoard.contains("蓝方 · 行动中"), aliceBoard);
        }
    }

    // 服务端以发送者为准：邀请者是发送者本人，回复须对应转发给回复者的邀请，对局设置须对应对方接受的邀请
    @Test
    void serverForwardsOnlyTheSendersOwnInvitation() {
        MinecraftServer server = new MinecraftServer();
        List<String> sent = new ArrayList<>();
        join(server, "Alice", sent);
        ServerPlayer bob = join(server, "Bob", sent), carol = join(server, "Carol", sent);

        // Carol sends an invite that names Alice as inviter. The forwarded S2C names Carol, so the
        // server takes the inviter from the sender, not from the payload.
        InvitePayload.C2S.handle(new InvitePayload.C2S("Bob", "Alice"), from(carol));
        assertEquals(List.of("Bob <- invite_s2c Bob Carol"), sent);
        sent.clear();

        // 没人邀请过 Carol：她的回复与对局设置都不转发
        InviteReplayPayload.C2S.handle(new InviteReplayPayload.C2S(true, "Carol 接受了邀请", "Alice", "Carol"), from(carol));
        OnlineBattlePayload.C2S.handle(new OnlineBattlePayload.C2S("Carol", "Bob", PositionType.WINDRISE, 4, 3, 20), from(carol));
        // No invitation was ever forwarded to Carol, so both her reply and her settings are
        // dropped and nothing is recorded.
        assertEquals(List.of(), sent);

        // Bob 接受 Carol 的邀请后，Carol 的对局设置才发给 Bob
        InviteReplayPayload.C2S.handle(new InviteReplayPayload.C2S(true, "Bob 接受了邀请", "Carol", "Bob"), from(bob));
        OnlineBattlePayload.C2S.handle(new OnlineBattlePayload.C2S("Carol", "Bob", PositionType.WINDRISE, 4, 3, 20), from(carol));
        // Exactly two lines, in this order: the reply forwarded to Carol, then the settings to
        // Bob. A missing or extra forward fails here.
        assertEquals(List.of("Carol <- invite_replay_s2c", "Bob <- game_settings_s2c"), sent);
    }

    /**
     * Adds a player whose connection records each outgoing payload as "name <- path", with the
     * gichess/ prefix removed. An invite S2C is encoded and its first two UTF strings are
     * appended, so the test sees which names it carries.
     */
    private static ServerPlayer join(MinecraftServer server, String name, List<String> sent) {
        ServerPlayer player = new ServerPlayer(server, new GameProfile(UUID.randomUUID(), name));
        player.connection = payload -> {
            String line = name + " <- " + payload.type().id().getPath().replace("gichess/", "");
            if (payload instanceof InvitePayload.S2C invite) {
                RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
                invite.encode(buf);
                line += " " + buf.readUtf() + " " + buf.readUtf();
            }
            sent.add(line);
        };
        server.getPlayerList().getPlayers().add(player);
        return player;
    }

    /**
     * Gives a context whose enqueueWork runs the task on the calling thread and returns a finished
     * future. Each handler's effect is therefore visible as soon as handle returns, and player()
     * answers with the given sender.
     */
    private static IPayloadContext from(ServerPlayer sender) {
        return new IPayloadContext() {
            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }

            @Override
            public Player player() {
                return sender;
            }
        };
    }

    /** 一个宿主示例进程：按行写命令，读到 `frames 0` 的回答为止 */
    private static class Client implements AutoCloseable {
        private final Process process;
        /**
         * Commands go to the child's stdin; replies come from its stdout, which also carries
         * stderr.
         */
        private final Writer in;
        private final BufferedReader out;

        /**
         * Starts HostExample with the same java binary and the same classpath as the test run, so
         * the child loads the test's classes. stderr is merged so a single reader drains all
         * output.
         */
        Client(String name, int port) throws IOException {
            String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
            process = new ProcessBuilder(java, "--enable-native-access=ALL-UNNAMED", "-cp", System.getProperty("java.class.path"),
                    "host.HostExample", "--name", name, "--server", "127.0.0.1:" + port).redirectErrorStream(true).start();
            in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
            out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        }

        /**
         * Appends "frames 0" as an end marker after the given commands, then collects reply lines
         * until the "0 frame(s)" line that answers it. The returned text holds every reply from
         * the given commands.
         */
        String run(String... commands) throws IOException {
            for (String command : commands) in.write(command + "\n");
            in.write("frames 0\n");
            in.flush();
            StringBuilder answer = new StringBuilder();
            for (String line; !(line = out.readLine()).startsWith("0 frame(s)"); ) answer.append(line).append('\n');
            return answer.toString();
        }

        /** 反复执行，直到回答里有 expected（最多 10 秒） */
        String until(String commands, String expected) throws Exception {
            StringBuilder all = new StringBuilder();
            // Polls every 50 ms and keeps all output, so a match in any round counts and the
            // failure message shows everything seen.
            for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                all.append(run(commands.split("\n")));
                if (all.toString().contains(expected)) return all.toString();
            }
            throw new AssertionError("no `" + expected + "` in:\n" + all);
        }

        void clickText(String text) throws IOException {
            // Takes the first `" at x,y` in the reply to find, which is the position of the first
            // matching text, then moves there and clicks.
            Matcher m = Pattern.compile("\" at (\\d+),(\\d+)").matcher(run("find " + text));
            assertTrue(m.find(), "not found: " + text);
            run("move " + m.group(1) + " " + m.group(2), "click " + m.group(1) + " " + m.group(2));
        }

        /** 两端都画的部分：棋盘上的棋子、状态行与双方面板的队伍、摩拉体力、出战数 */
        String board() throws IOException {
            // Only rolechess textures whose x lies in [144, 495) are kept as board pieces: 13
            // cells × 27 px = 351, and 144 + 351 = 495. Copies drawn elsewhere, as in the side
            // panels, are dropped.
            Pattern piece = Pattern.compile("tex \\S+/item/rolechess/\\S+ (\\d+),");
            return run("frames 1", "screen all").lines().filter(line -> {
                Matcher m = piece.matcher(line);
                if (m.find()) return Integer.parseInt(m.group(1)) >= 144 && Integer.parseInt(m.group(1)) < 495;
                // Every other line is kept only if it is a text starting with one of these labels.
                return Pattern.compile("text \"(风起地|红方|蓝方|摩拉|出战 )").matcher(line).find();
            }).collect(Collectors.joining("\n"));
        }

        @Override
        public void close() {
            // Ends the child process without waiting for it; try-with-resources calls this.
            process.destroy();
        }
    }
}
