/*
 * Groups string constants for a method name and several fully qualified class names, so code that
 * looks these up by name shares one spelling; the nested classes only namespace the constants and
 * hold no state.
 */
package com.smile.config;

public final class ConfigNames {

    public static final class Placeholder {
    }


    public static final class MethodNames {
        public static final String getConfigMethod = "getConfig";

        public static final String registerBindersMethod = "init";
    }


    public static final class ConfigClassNames {
        public static final String singletonConfigClass = "com.velbeno.utility.singleton.SingletonConfig";

        public static final String pluginConfigClass = "com.velbeno.utility.plugin.PluginConfig";

        public static final String implConfigClass = "com.velbeno.utility.impl.ImplConfig";

        public static final String binderRegistrarClass = "com.kwai.dracarys.ModuleRegistrar";
    }

}
