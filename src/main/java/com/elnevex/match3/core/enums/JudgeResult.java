/*
 * Four outcomes that JudgeUtils.judge returns for each judged turn.
 */
package com.elnevex.match3.core.enums;

/** Outcome of judging a level after a turn; none means play goes on. */
public enum JudgeResult {
	fail, success, reward, none
}
