package com.dorlarex.entity;

/**
 * 标记提醒已读
 */
public class Entity_ClaimsSuccess extends Entity_Common {
}
