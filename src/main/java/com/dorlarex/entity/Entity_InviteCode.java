package com.dorlarex.entity;

/**
 * 邀请码
 */
public class Entity_InviteCode extends Entity_Common {
}
