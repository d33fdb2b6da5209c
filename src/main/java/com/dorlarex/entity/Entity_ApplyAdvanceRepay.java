package com.dorlarex.entity;

/**
 * 申请提前还款
 *
 */
public class Entity_ApplyAdvanceRepay extends Entity_Common{
}
