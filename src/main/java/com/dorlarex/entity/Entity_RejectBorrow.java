package com.dorlarex.entity;

/**
 * 拒绝借款
 */
public class Entity_RejectBorrow extends Entity_Common {
}
