/*
 * Holds a package-writable active flag, which isActive reports.
 */
package com.elnevex.match3.help;

/**
 * Help shown over a level; hints wait while it is active.
 */
public class HelpController {
    boolean active;

    public boolean isActive() {
        return active;
    }
}
