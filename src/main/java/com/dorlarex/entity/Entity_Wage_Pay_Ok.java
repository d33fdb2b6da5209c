package com.dorlarex.entity;

/**
 * 工资宝买入
 */
public class Entity_Wage_Pay_Ok extends Entity_Common {
}
