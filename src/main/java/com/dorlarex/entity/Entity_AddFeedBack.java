package com.dorlarex.entity;

/**
 * 提交意见反馈
 */
public class Entity_AddFeedBack extends Entity_Common {
}
