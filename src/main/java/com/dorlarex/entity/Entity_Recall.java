package com.dorlarex.entity;

/**
 * 撤回债权转让
 */
public class Entity_Recall extends Entity_Common {
}
