/*
 * The design of the help page (design_settings) as its binding names it (`mSelf`). Nothing opens that page, so
 * it has no members.
 */
package com.github.kr328.clash.design

class HelpDesign
