package com.kwai.kanas.interfaces;

import com.velbeno.gifshow.log.stat.Location;

import java.util.Map;

/**
 * Agent用来提供公共参数。
 */
public interface KanasAgent {
  /**
   * @return 返回用户id
   */
  String userId();

  /**
   * @return 返回当前用户的位置信息 {@link Location}
   */
  Location location();

  /**
   * @return 返回一组key-value，表示AB实验配置，其中key为实验名，value为实验组名。
   */
  Map<String, String> abTestConfig();
}
