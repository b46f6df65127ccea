/*
 * Gives each business id access to the interaction API. init installs into InteractApi the shared
 * BizClient named "Interact" with base path "/rest/zt/interact", and getInteractApi returns
 * InteractApi.forBizId for this module's id. Call init before any request is sent.
 */
package com.kwai.middleware;

import com.kwai.middleware.bizbase.BizClient;
import com.kwai.middleware.bizbase.BizDispatcher;

/**
 * 互动
 */
public final class InteractModule {

  private static BizDispatcher<InteractModule> instances = new BizDispatcher<InteractModule>() {
    @Override
    public InteractModule create(String forBizId) {
      return newInstance(forBizId);
    }

    private InteractModule newInstance(String forBizId) {
      return new InteractModule(forBizId);
    }
  };

  public static InteractModule forBizId(String forBizId) {
    return instances.get(forBizId);
  }

  private String bizId;

  private InteractModule(String bizId) {
    this.bizId = bizId;
  }

  public static void init() {
    InteractApi.setBizClient(new BizClient("Interact", "/rest/zt/interact"));
  }

  public final InteractApi getInteractApi() {
    return InteractApi.forBizId(bizId);
  }
}
