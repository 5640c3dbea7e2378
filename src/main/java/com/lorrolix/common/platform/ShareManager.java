/*
 * Empty final class with no members and no behaviour.
 */
package com.lorrolix.common.platform;

public final class ShareManager {
	
}
