package com.dorlarex.entity;

/**
 * 提现
 */
public class Entity_Withdraw extends Entity_Common {
}
