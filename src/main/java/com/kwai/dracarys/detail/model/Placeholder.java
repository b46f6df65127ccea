package com.kwai.dracarys.detail.model;

/**
 * 用于占位
 */
public final class Placeholder {}
