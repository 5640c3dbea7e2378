/*
 * Stand-in for the Vungle publisher SDK's AdConfig (not served here): the play options, all defaults.
 */
package com.vungle.publisher;

/**
 * Has no setters, unlike Vungle's AdConfig.
 */
public final class AdConfig {
}
