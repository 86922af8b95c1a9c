// Stand-in for the consent SDK's DebugGeography.
package com.google.ads.consent;

public enum DebugGeography { DEBUG_GEOGRAPHY_DISABLED, DEBUG_GEOGRAPHY_EEA, DEBUG_GEOGRAPHY_NOT_EEA }
