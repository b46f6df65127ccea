/*
 * Decides whether a page URL may use the bridge and which bridge calls it may make, using rules
 * from the stored business config. isHostAllowed remembers the first allowed-host rule that
 * matched, and matchesApiRule looks up that rule's API patterns, so a filter instance must check
 * the host before checking calls. Without a business config, both checks return false.
 */
package com.kwai.yoda.hybrid;

import android.net.Uri;

import com.kwai.middleware.azeroth.util.StringUtils;
import com.kwai.yoda.util.YodaLogger;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class HybridUrlFilter extends HybridUrlFilterBase {

  /**
   * Set by isHostAllowed and read by matchesApiRule; keys the apiRules map.
   */
  private String matchedRule;

  @Override
  public final boolean isHostAllowed(String url) {
    // A URL without a host gives a null host, which cannot match a non-empty rule.
    String host = Uri.parse(url).getHost();
    if (!(HybridManager.getBizConfig() == null || HybridManager.getBizConfig().appConfig == null || HybridManager.getBizConfig().appConfig.allowedHosts == null)) {
      for (String str : HybridManager.getBizConfig().appConfig.allowedHosts) {
        if (!StringUtils.isEmpty(str)) {
          try {
            if (!StringUtils.isEmpty(host) && matchesHost(host, str)) {
              YodaLogger.logUrlFilter();
              this.matchedRule = str;
              return true;
            }
          } catch (PatternSyntaxException e) {
            e.getMessage();
            YodaLogger.logUrlFilter();
            e.printStackTrace();
          }
        } else if (StringUtils.equals(str, host)) {
          this.matchedRule = str;
          return true;
        }
      }
    }
    return false;
  }

  /**
   * A host matches its rule exactly or as a subdomain: rule "example.com" allows "example.com" and
   * "a.example.com" but not "badexample.com"; a rule starting with a dot matches subdomains only.
   */
  private static boolean matchesHost(String host, String rule) {
    if (host.equals(rule)) {
      return true;
    }
    String suffix = rule.startsWith(".") ? rule : "." + rule;
    return host.endsWith(suffix);
  }

  @Override
  public final boolean matchesApiRule(String str, String str2, String str3) {
    if (StringUtils.isEmpty(this.matchedRule) || HybridManager.getBizConfig() == null || HybridManager.getBizConfig().appConfig == null || HybridManager.getBizConfig().appConfig.apiRules == null || !HybridManager.getBizConfig().appConfig.apiRules.containsKey(this.matchedRule)) {
      return false;
    }
    List list = (List) HybridManager.getBizConfig().appConfig.apiRules.get(this.matchedRule);
    if (list == null || list.size() == 0) {
      return false;
    }
    // The first two arguments are joined with a dot, for example "ui" and "setTitle" give
    // "ui.setTitle".
    String str4 = str + '.' + str2;
    Iterator it = list.iterator();
    while (true) {
      if (!it.hasNext()) {
        return false;
      }
      // Each rule is compiled anew and uses find, so it may match anywhere unless anchored;
      // "^ui\\." matches "ui.setTitle". An invalid pattern throws PatternSyntaxException to the
      // caller.
      if (Pattern.compile((String) it.next()).matcher(str4).find()) {
        return true;
      }
    }
  }
}
