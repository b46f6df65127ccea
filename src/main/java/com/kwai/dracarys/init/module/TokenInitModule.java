package com.kwai.dracarys.init.module;

/**
 * The login token's place in the start order. KwaiApp loads the current user with its saved token
 * before any module attaches, so nothing is left to do here.
 */
public final class TokenInitModule extends InitModule {
}
