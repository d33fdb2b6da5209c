package com.dorlarex.entity;

/**
 * 标记消息已读
 */
public class Entity_UnRead extends Entity_Common {
}
