/*
 * The design of the providers page (design_providers) as its binding names it (`mSelf`). Nothing opens that page, so
 * it has no members.
 */
package com.github.kr328.clash.design

class ProvidersDesign
