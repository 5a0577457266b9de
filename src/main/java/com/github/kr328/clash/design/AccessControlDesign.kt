/*
 * The design of the access-control page (design_access_control) as its binding names it (`mSelf`). No job opens that page, so
 * it has no members.
 */
package com.github.kr328.clash.design

class AccessControlDesign
