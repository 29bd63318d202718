/*
 * On first use, builds a registry from role key to class. It lists the class files of the role
 * package at the mod's own code location, which is a directory or a jar, loads each one without
 * initializing it, and keeps those annotated with AutoRegisterRole that extend RoleChess. create
 * looks up a key and reflectively calls the (Coord, int, int, int) constructor. getKeys returns a
 * fresh copy of the keys in registry order. The registry is built under a class lock and cached
 * after the first successful scan.
 */
package com.wg.gichess.chess.rolechess;

import com.wg.gichess.chess.Coord;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * 角色工厂：按 key 创建带 {@link AutoRegisterRole} 注解的角色
 * <p>注册表在首次使用时扫描模组自身的代码来源（相当于 NeoForge 的扫描数据）
 */
public class RoleFactoryV1 {
    private static final String ROLE_PACKAGE = "com/wg/gichess/chess/rolechess/";
    /**
     * Stays null until the first successful scan. The LinkedHashMap keeps keys in sorted
     * class-name order. A later class with a duplicate key replaces the earlier class but keeps
     * the key's original position.
     */
    private static Map<String, Class<? extends RoleChess>> registry;

    public static RoleChess create(String key, Coord coord, int level, int constellation, int skin) {
        Class<? extends RoleChess> roleClass = getRegistry().get(key);
        // An unknown key fails here, before any reflection is attempted.
        if (roleClass == null) throw new IllegalArgumentException("未注册的角色: " + key);
        try {
            return roleClass.getConstructor(Coord.class, int.class, int.class, int.class)
                    .newInstance(coord, level, constellation, skin);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("创建角色失败: " + key, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("创建角色失败: " + key, e);
        }
    }

    /**
     * 所有已注册角色的 key（按类名排序，即按地区分组）
     */
    public static List<String> getKeys() {
        return new ArrayList<>(getRegistry().keySet());
    }

    private static synchronized Map<String, Class<? extends RoleChess>> getRegistry() {
        if (registry != null) return registry;
        Map<String, Class<? extends RoleChess>> roles = new LinkedHashMap<>();
        try {
            for (String className : scanClassNames()) {
                // Passing false skips static initialization, so classes that turn out not to be
                // roles never run their static blocks.
                Class<?> c = Class.forName(className, false, RoleFactoryV1.class.getClassLoader());
                AutoRegisterRole autoRegisterRole = c.getAnnotation(AutoRegisterRole.class);
                if (autoRegisterRole != null && RoleChess.class.isAssignableFrom(c))
                    roles.put(autoRegisterRole.key(), c.asSubclass(RoleChess.class));
            }
        } catch (Exception e) {
            throw new RuntimeException("扫描角色失败", e);
        }
        // The field is assigned only after the whole scan succeeds. If the scan throws, registry
        // stays null and the next call scans again.
        return registry = roles;
    }

    // 扫描代码来源（目录或 jar）中角色包下的顶层类，按类名排序
    private static List<String> scanClassNames() throws Exception {
        // The code location is a class directory when running unpacked and the jar file when
        // packaged. The branch below handles both cases.
        Path source = Path.of(RoleFactoryV1.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> entries;
        if (Files.isDirectory(source)) {
            try (Stream<Path> paths = Files.walk(source.resolve(ROLE_PACKAGE))) {
                // Paths are made relative to the root and backslashes become slashes, so directory
                // entries match the form of jar entry names.
                entries = paths.map(path -> source.relativize(path).toString().replace('\\', '/')).toList();
            }
        } else {
            try (JarFile jar = new JarFile(source.toFile())) {
                entries = jar.stream().map(JarEntry::getName).toList();
            }
        }
        // The prefix also matches subpackages, so classes such as roleregion/Liyue.class are kept,
        // while names containing $ (nested classes) are dropped. For example,
        // "com/wg/gichess/chess/rolechess/roleregion/Liyue.class" becomes
        // "com.wg.gichess.chess.rolechess.roleregion.Liyue".
        return entries.stream()
                .filter(entry -> entry.startsWith(ROLE_PACKAGE) && entry.endsWith(".class") && !entry.contains("$"))
                .map(entry -> entry.substring(0, entry.length() - ".class".length()).replace('/', '.'))
                .sorted().toList();
    }
}
