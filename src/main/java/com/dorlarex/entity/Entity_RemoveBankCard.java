package com.dorlarex.entity;

/**
 * 解绑银行卡
 */
public class Entity_RemoveBankCard extends Entity_Common {
}
