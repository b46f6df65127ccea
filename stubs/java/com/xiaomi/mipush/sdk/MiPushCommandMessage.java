// Stand-in for the Xiaomi push SDK (MiPush): the result of a command such as register.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {
  private final String command;
  private final long resultCode;
  private final List<String> arguments;

  public MiPushCommandMessage(String command, long resultCode, List<String> arguments) {
    this.command = command;
    this.resultCode = resultCode;
    this.arguments = arguments;
  }

  public String getCommand() {
    return command;
  }

  public long getResultCode() {
    return resultCode;
  }

  public List<String> getCommandArguments() {
    return arguments;
  }
}
