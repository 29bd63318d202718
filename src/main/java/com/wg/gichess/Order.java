/*
 * Declares an annotation kept at runtime that carries one double sort value, readable through
 * reflection.
 */
package com.wg.gichess;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 排序注解，order 为排序值
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Order {

    double order();
}
