package com.dorlarex.entity;

/**
 * 绑卡快速充值
 */
public class Entity_JXCardBindRecharge extends Entity_Common {
}
