/*
 * Actions the log viewer can ask of its host: close, delete or share.
 */
package com.github.kr328.clash.design;

public enum CrowLogcatComposeDesign$Request {
    Close,
    Delete,
    Share
}
