package com.kwai.cosmicvideo;

import android.app.Instrumentation;

/** The instrumentation put in front of the system's while secondary code may still be loading. */
public class InstrumentationProxy extends Instrumentation {
}
