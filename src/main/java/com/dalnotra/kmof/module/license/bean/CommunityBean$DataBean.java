package com.dalnotra.kmof.module.license.bean;

/**
 * Declares no fields or methods, so instances carry no data.
 */
public class CommunityBean$DataBean {
}
