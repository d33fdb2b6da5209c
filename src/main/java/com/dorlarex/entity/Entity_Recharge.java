package com.dorlarex.entity;

/**
 * 充值
 */
public class Entity_Recharge extends Entity_Common {
}
