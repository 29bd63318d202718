/*
 * Type annotation that supplies a registration key. It is retained at runtime, so reflection can
 * read it from classes.
 */
package com.wg.gichess.chess.rolechess;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自动注册角色注解
 * 用于标注需要自动注册的角色类
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoRegisterRole {
    String key(); // 注册时使用的 key
}
