package com.gartevex.obvalix.common;

/**
 * One counted page visit (用户业务数据), kept in ACache until Statistics uploads it: the entity
 * UserBusinessKm under the name its callers use.
 *
 */
public class UserBusiness extends UserBusinessKm {
	private static final long serialVersionUID = 1L;
}
