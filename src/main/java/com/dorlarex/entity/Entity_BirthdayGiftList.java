/*
 * Adds no members of its own; it only extends Entity_Common.
 */
package com.dorlarex.entity;

public class Entity_BirthdayGiftList extends Entity_Common {
}
