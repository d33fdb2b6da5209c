package com.dorlarex.entity;

/**
 * 存管账户余额
 */
public class Entity_JXBalanceCash extends Entity_Common {
}
